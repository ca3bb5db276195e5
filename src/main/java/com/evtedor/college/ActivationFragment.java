/*
 * Lists each package of the stored college with its active or inactive state, and on a click
 * either refuses an active package, reports a missing network, or asks for a code. The code is
 * written together with device and college fields into a JSON file, and that file is uploaded. The
 * reply alone decides whether ActivationStatusUpdater records the package and the list is rebuilt.
 * The college id read in onCreateView is used by the listing, the click checks and the status
 * update.
 */
package com.evtedor.college;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Lists the current college's packages. A package is activated only when the licence server's
 * reply says status 555 (CollegeAccess.STATUS_ACTIVATED) for the posted code.
 */
public class ActivationFragment extends Fragment {

    /**
     * Activation endpoint, built on CollegeAccess.URL.
     */
    static final String ACTIVATION_URL = CollegeAccess.URL + "_action/activation.php";

    private ListView packageList;
    private DialogFactory dialogs;
    private int collegeId;

    /**
     * Reads the width from the system Resources rather than this fragment's, so it needs no
     * attached activity.
     */
    static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_activation, container, false);
        dialogs = new DialogFactory(getActivity());
        // -1 when no college has been stored; every later package lookup and update uses this id.
        collegeId = new PreferenceStore(getActivity()).getInt("collegeID", -1);
        packageList = (ListView) root.findViewById(R.id.activation_package_list);
        packageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows start at 0 and packages at 1, so row 0 is package 1, matching the loop in
                // showPackages.
                onPackageClicked(position + 1);
            }
        });
        showPackages();
        return root;
    }

    private void showPackages() {
        List<String> rows = new ArrayList<>();
        // Rows are added in package order, so a row's index plus one is always its package number.
        for (int i = 1; i <= CollegeAccess.getPackageCount(collegeId); i++) {
            boolean active = CollegeAccess.getPackageStatus(collegeId, i) == CollegeAccess.STATUS_ACTIVATED;
            rows.add(getActivity().getString(R.string.activation_package, i) + ": "
                    + getActivity().getString(active ? R.string.activation_status_active : R.string.activation_status_inactive));
        }
        // A fresh adapter on every call, so showPackages can be run again after an approval to
        // rebuild the rows.
        packageList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    private void onPackageClicked(final int packageNumber) {
        // An active package is refused before the network is tested, so this error shows even when
        // offline.
        if (CollegeAccess.getPackageStatus(collegeId, packageNumber) == CollegeAccess.STATUS_ACTIVATED) {
            dialogs.createPackageErrorDialog().show();
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            dialogs.createNetworkErrorDialog().show();
        } else {
            dialogs.createActivationDialog(new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence code) {
                    requestActivation(packageNumber, String.valueOf(code));
                }
            }).show();
        }
    }

    /**
     * Posted like the feedback: the fields go to activation.json, which is uploaded and deleted
     * when the reply arrives.
     */
    private void requestActivation(final int packageNumber, String code) {
        final ExternalFileManager fileManager = new ExternalFileManager();
        final MaterialDialog progressDialog = dialogs.createActivationProgressDialog();
        // The request is written to activation.json before anything is sent; if saveBytes returns
        // false, nothing is uploaded and the progress dialog never appears.
        boolean writeAllowed = fileManager.saveBytes(JsonUtils.toJsonString(
                new RequestParams(packageList).addUuid().addHash(getActivity()).addCollegeId().addActive()
                        .addParam("package", String.valueOf(packageNumber)).addParam("code", code)).getBytes(), "activation.json");
        if (!writeAllowed) {
            dialogs.createFileErrorDialog().show();
            return;
        }
        // The progress dialog is shown in onStart, before the upload, and onValue receives the
        // reply.
        new NetworkUtils.UploadTask(ACTIVATION_URL, fileManager.getFile("activation.json"), NetworkUtils.JSON,
                new ValueCallback<String>() {
                    @Override
                    public void onValue(String value) {
                        // The request file is deleted on every reply, approved or not.
                        fileManager.deleteFile("activation.json");
                        progressDialog.dismiss();
                        if (isApproved(value)) {
                            // Local state changes only on approval; after a refusal the stored
                            // status stays as it was.
                            new ActivationStatusUpdater().setStatusApproved(collegeId, packageNumber);
                            dialogs.createActivationCompleteDialog(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The rows are rebuilt only when the completion dialog's
                                    // button is pressed.
                                    showPackages();
                                }
                            }).show();
                        } else {
                            dialogs.createActivationErrorDialog().show();
                        }
                    }

                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }
                }).execute();
    }

    /**
     * The reply is a JSON object whose "status" is 555 only when the server approves the code.
     */
    private static boolean isApproved(String reply) {
        try {
            // A null reply gives false. A reply without "status" makes getString throw
            // JSONException, which is caught below as a refusal. The status is compared as text
            // with the constant's decimal form.
            return reply != null && JsonUtils.parseJson(reply).getString("status")
                    .equals(String.valueOf(CollegeAccess.STATUS_ACTIVATED));
        } catch (JSONException e) {
            return false;
        }
    }
}
