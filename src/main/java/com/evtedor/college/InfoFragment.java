/*
 * Displays a college's info page in a web view, picked by the university and college ids from the
 * fragment arguments. When no network is connected, it displays a bundled offline page.
 */
package com.evtedor.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class InfoFragment extends Fragment {




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);


        int collegeID,uniID;
        // The arguments must be supplied before the view is created, and an absent id is read as
        // 0.
        Bundle bundle = this.getArguments();

        uniID = bundle.getInt("uniID");
        collegeID = bundle.getInt("collegeID");



        String url;

        WebView wv = (WebView) view.findViewById(R.id.webView);




        // This is tested only when the view is created, so a later reconnection does not refresh
        // the page.
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            url = "file:///android_asset/html/no_internet_connection.html";
            wv.loadUrl(url);

        }else {


            // Single-digit college ids are padded with a leading zero
            if (collegeID > 9) {
                url = "https://college-portal.example/COLLEGE/faculty_info/" + uniID + "/" + uniID + "" + collegeID + "/info.html";
            }
            else{
                // Example: uniID 12 with collegeID 5 loads .../12/1205/info.html, and collegeID 14
                // loads .../12/1214/info.html.
                url = "https://college-portal.example/COLLEGE/faculty_info/" + uniID + "/" + uniID + "0" + collegeID + "/info.html";
            }

            wv.loadUrl(url);
        }

    }
}
