/*
 * Loads a college's differentiation page into a web view, using the university and college ids
 * passed as fragment arguments. When there is no connected network, it falls back to a bundled
 * offline page.
 */
package com.evtedor.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class DifferentiationFragment extends Fragment  {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_differentiation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view,savedInstanceState);

        int collegeID,uniID;
        // These arguments are required before the view is created; any id left out is read as 0.
        Bundle bundle = this.getArguments();

        uniID = bundle.getInt("uniID");
        collegeID = bundle.getInt("collegeID");



        String url;
        WebView wv = (WebView) view.findViewById(R.id.webView);
        // The check happens once, when the view is created; regaining a connection afterwards
        // leaves the offline page in place.
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            url = "file:///android_asset/html/no_internet_connection.html";
            wv.loadUrl(url);

        }else {

            // Single-digit college ids are padded with a leading zero
            if (collegeID > 9) {
                url = "https://college-portal.example/COLLEGE/faculty_info/" + uniID + "/" + uniID + "" + collegeID + "/differentiation.html";
            }
            else{
                // Example: uniID 3 and collegeID 7 give .../3/307/differentiation.html, while
                // collegeID 10 gives .../3/310/differentiation.html.
                url = "https://college-portal.example/COLLEGE/faculty_info/" + uniID + "/" + uniID + "0" + collegeID + "/differentiation.html";
            }

            wv.loadUrl(url);
        }

    }
}
