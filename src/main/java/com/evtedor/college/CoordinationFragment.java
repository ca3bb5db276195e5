/*
 * Shows a college's coordination page in a web view, built from the university and college ids in
 * the fragment arguments. When no network is connected, it shows a bundled offline page instead.
 */
package com.evtedor.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class CoordinationFragment extends Fragment {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_coordination, container, false);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view,savedInstanceState);

        int collegeID,uniID;
        // Arguments must be set before the view is created, and a missing key reads as 0.
        Bundle bundle = this.getArguments();

        uniID = bundle.getInt("uniID");
        collegeID = bundle.getInt("collegeID");
        String url;

        WebView wv = (WebView) view.findViewById(R.id.webView);

        // Connectivity is checked only once, when the view is created, so a connection that
        // returns later does not reload the page.
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            url = "file:///android_asset/html/no_internet_connection.html";
            wv.loadUrl(url);

        }else {


            // Single-digit college ids are padded with a leading zero
            if (collegeID > 9) {
                url = "https://college-portal.example/COLLEGE/faculty_info/" + uniID + "/" + uniID + "" + collegeID + "/coordination.html";
            }
            else{
                // Example: uniID 12 and collegeID 5 load .../12/1205/coordination.html, while
                // collegeID 14 loads .../12/1214/coordination.html.
                url = "https://college-portal.example/COLLEGE/faculty_info/" + uniID + "/" + uniID + "0" + collegeID + "/coordination.html";
            }

            wv.loadUrl(url);

        }

    }
}
