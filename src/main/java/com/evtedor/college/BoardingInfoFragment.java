/*
 * Fills a form of name, school, province and college from stored preferences and writes it back
 * when the button is pressed. The "fromDrawer" argument picks the mode. In drawer mode the button
 * saves and a sign-out button appears. In onboarding mode the button saves and then starts a
 * sign-in activity. Its result goes to AuthManager together with a DrawerActivity intent marked as
 * coming from onboarding. A college id is its spinner position plus one.
 */
package com.evtedor.college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * The account form. After onboarding its button stores the values and signs in; opened from the
 * drawer it shows the stored values, saves changes and offers sign-out.
 */
public class BoardingInfoFragment extends Fragment {

    /**
     * Matched in onActivityResult, so only this sign-in result reaches AuthManager.
     */
    private static final int SIGN_IN_REQUEST = 912;

    private EditText firstName;
    private EditText lastName;
    private EditText school;
    private Spinner province;
    private Spinner college;
    private AuthManager authManager;

    /**
     * Replaces any earlier arguments and returns this for chaining right after construction.
     */
    BoardingInfoFragment setFromDrawer(boolean fromDrawer) {
        Bundle args = new Bundle();
        args.putBoolean("fromDrawer", fromDrawer);
        setArguments(args);
        return this;
    }

    private boolean isFromDrawer() {
        // Missing arguments mean onboarding mode.
        return getArguments() != null && getArguments().getBoolean("fromDrawer");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_boarding_info, container, false);
        authManager = new AuthManager(getActivity());
        firstName = (EditText) root.findViewById(R.id.boarding_first_name);
        lastName = (EditText) root.findViewById(R.id.boarding_last_name);
        school = (EditText) root.findViewById(R.id.boarding_school);
        province = (Spinner) root.findViewById(R.id.boarding_province);
        college = (Spinner) root.findViewById(R.id.boarding_college);
        province.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                getActivity().getResources().getStringArray(R.array.boarding_provinces)));
        // Positions 0, 1, 2 are the drawer's profiles, college ids 1, 2, 3.
        college.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                new String[]{getActivity().getString(R.string.ninth_description), getActivity().getString(R.string.ibb_description),
                        getActivity().getString(R.string.dhamar_description)}));

        PreferenceStore prefs = new PreferenceStore(getActivity());
        firstName.setText(prefs.getString("name", ""));
        lastName.setText(prefs.getString("lastname", ""));
        school.setText(prefs.getString("school", ""));
        // indexOf gives -1 when the stored province is not in the list, for example the empty
        // default on first launch; Math.max turns that into the first province.
        province.setSelection(Math.max(0, CollegeAccess.adapterToList((ArrayAdapter) province.getAdapter())
                .indexOf(prefs.getString("province", ""))));
        // Defaults to college 1. A stored id of 3 selects position 2, and 0 or -1 falls back to
        // position 0.
        college.setSelection(Math.max(0, prefs.getInt("collegeID", 1) - 1));

        Button action = (Button) root.findViewById(R.id.boarding_action);
        Button signOut = (Button) root.findViewById(R.id.boarding_sign_out);
        if (isFromDrawer()) {
            action.setText(R.string.boarding_save);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveValues();
                    Toast.makeText(getActivity(), R.string.boarding_saved, Toast.LENGTH_SHORT).show();
                }
            });
            signOut.setVisibility(View.VISIBLE);
            signOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authManager.signOut(getActivity());
                }
            });
        } else {
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are stored before sign-in starts, so they remain even if sign-in is
                    // cancelled or the intent is null.
                    saveValues();
                    // Null when offline; AuthManager has then shown the network dialog.
                    Intent signIn = authManager.getSignInIntent();
                    if (signIn != null) {
                        startActivityForResult(signIn, SIGN_IN_REQUEST);
                    }
                }
            });
        }
        return root;
    }

    private void saveValues() {
        PreferenceStore prefs = new PreferenceStore(getActivity());
        // Text fields are trimmed.
        prefs.putString("name", firstName.getText().toString().trim());
        prefs.putString("lastname", lastName.getText().toString().trim());
        // The province is stored as its displayed text, which is what onCreateView looks up again.
        prefs.putString("province", String.valueOf(province.getSelectedItem()));
        prefs.putString("school", school.getText().toString().trim());
        // Positions 0 to 2 are stored as 1 to 3, the inverse of the selection in onCreateView.
        prefs.putInt("collegeID", college.getSelectedItemPosition() + 1);
        // Writes the five values set above together.
        prefs.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_IN_REQUEST) {
            // The DrawerActivity intent, flagged fromOnBoarding, is handed to AuthManager together
            // with the sign-in result.
            authManager.onSignInResult(requestCode, resultCode, getActivity(),
                    new Intent(getActivity(), DrawerActivity.class).putExtra("fromOnBoarding", true));
        }
    }
}
