/*
 * Shows a university's acceptance page in a web view. It builds the remote address from the uniID
 * argument, and loads a bundled no-connection page when NetworkUtils reports no network.
 */
package com.evtedor.college;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AcceptanceFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_acceptance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        // A missing key gives 0, and 0 then becomes part of the address.
        int uniID = bundle.getInt("uniID");

        int collegeID = bundle.getInt("collegeID");


        WebView webView = view.findViewById(R.id.webView);
        // Connectivity is checked only once, when the view is created.
        webView.loadUrl(NetworkUtils.isNetworkAvailable(getContext()) ? "https://exams-portal.example/COLLEGE/faculty_info/" + uniID + "/acceptance.html"
                : "file:///android_asset/html/no_internet_connection.html");
    }
}
