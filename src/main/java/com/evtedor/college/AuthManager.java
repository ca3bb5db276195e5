/*
 * Signs users in through FirebaseUI and ties each account to one device through a Firestore
 * document in the user collection, keyed by uid. The caller launches getSignInIntent and passes
 * the outcome to onSignInResult. That method reads the account's document and either compares the
 * stored device fields with this device's Build values or, for a new account, writes them together
 * with the current package statuses. On a match, downloadAllTests runs; after a match or a new
 * record, the given intent starts and the activity finishes. If LOG is true and a field differs,
 * the user is signed out.
 */
package com.evtedor.college;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AuthManager {
    private Activity activity;
    private FirebaseAuth auth;
    /**
     * The caller must launch the sign-in intent with this code, because onSignInResult handles the
     * result only when the code matches.
     */
    private int signInRequestCode = 912;
    private PreferenceStore prefs;


    AuthManager(Activity activity) {
        this.activity = activity;

        initFirebase();

    }


    /**
     * For each college id other than -1, refreshes packages 1 through getPackageCount inclusive; a
     * college with 3 packages gets three refreshStatus calls.
     */
    static void downloadAllTests() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Does nothing when auth.getCurrentUser() returns null.
        if (auth.getCurrentUser() != null) {

            List<Integer> collegeIDs = CollegeAccess.getCollegeIds();

            for (int x = 0; x < collegeIDs.size(); x++) {
                Integer collegeID = collegeIDs.get(x);
                if (collegeID != -1) {

                    for (int index = 1; index <= CollegeAccess.getPackageCount(collegeID); index++) {

                        new ActivationStatusUpdater().refreshStatus(collegeIDs.get(x), index);
                    }
                }
            }
        }
    }


    /**
     * Needs a Boolean under LOG and a value under each of the five Build keys. A missing LOG fails
     * when it is unboxed, and a missing field fails on equals.
     */
    private boolean checkDeviceMatch(Map<String, Object> map) {
        boolean loggedIn = (boolean) map.get("LOG");
        boolean boardMatch = map.get("BRD").equals(Build.BOARD);
        boolean brandMatch = map.get("BRND").equals(Build.BRAND);
        boolean deviceMatch = map.get("DEV").equals(Build.DEVICE);
        boolean modelMatch = map.get("MDL").equals(Build.MODEL);
        boolean manufacturerMatch = map.get("MAN").equals(Build.MANUFACTURER);

        // Same device accepts whether or not LOG is set; LOG set on another device shows a toast,
        // signs out and rejects; LOG unset on another device rejects silently.
        if (loggedIn && boardMatch && brandMatch && deviceMatch && modelMatch && manufacturerMatch) {
            downloadAllTests();
            return true;
        } else if(loggedIn)

        {

        Toast.makeText(activity,"هذا الحساب مستخدم في جهاز آخر",Toast.LENGTH_LONG).show();


            signOutAndNotify(activity);
            return false;
        } else if (boardMatch && brandMatch && deviceMatch && modelMatch && manufacturerMatch) {
            downloadAllTests();
            return true;
        }


        return false;
    }


    void onSignInResult(int requestCode, int resultCode, final Activity activity, final Intent intent) {
        // Every exit inside the request-code branch dismisses this dialog, including the exits in
        // the asynchronous callback.
        final MaterialDialog progressDialog = new DialogFactory(this.activity).createGeneralProgressDialog();
        progressDialog.show();

        if (requestCode == signInRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                if (user != null) {
                    final DocumentReference userDoc =
                            FirebaseFirestore.getInstance().collection("user").document(user.getUid());

                    // The callback runs after this method has returned, so the dialog and the
                    // activity switch are handled inside it.
                    userDoc.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {

                        @Override
                        public void onComplete(Task<DocumentSnapshot> task) {

                            if (task.isSuccessful() && task.getResult().exists()) {

                                boolean match = checkDeviceMatch(task.getResult().getData());

                                if (!match) {
                                    progressDialog.dismiss();
                                    return;
                                }
                            } else if (task.isSuccessful()) {

                                // No record for this account yet: store this device

                                Map<String, Object> userRecord = new HashMap<>();
                                prefs.putString("UUID", user.getUid());
                                prefs.commit();
                                userRecord.put("LOG", true);


                                userRecord.put("BRD", Build.BOARD);
                                userRecord.put("BRND", Build.BRAND);
                                userRecord.put("DEV", Build.DEVICE);
                                userRecord.put("MDL", Build.MODEL);
                                userRecord.put("MAN", Build.MANUFACTURER);
                                // Adds one nested map per college, keyed by college id, from
                                // getPackageStatuses.
                                userRecord.putAll(getPackageStatuses());

                                // The write is not awaited; the activity switch below goes ahead
                                // at once.
                                userDoc.set(userRecord);

                            } else {
                                // The user document could not be read: nothing is written and
                                // the sign-in fails, so a stored record is never replaced.
                                progressDialog.dismiss();
                                showSignInFailed(activity);
                                return;
                            }
                            // Reached only after a device match or a freshly stored record.
                            activity.startActivity(intent);
                            activity.finish();
                            progressDialog.dismiss();
                        }

                    });


                    return;
                }
            }

            progressDialog.dismiss();
            showSignInFailed(activity);
        }
    }

    void signOut(Activity activity) {
        signOutAndNotify(activity);
    }

    /**
     * Shows the display name only after a successful sign-out; the listener is tied to the
     * activity's lifecycle.
     */
    private void signOutAndNotify(final Activity activity) {
        final FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            AuthUI.getInstance().signOut(activity)
                    .addOnCompleteListener(activity, new OnCompleteListener<Void>() {

                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(activity, "Signed Out: " + user.getDisplayName(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        } else {
            Toast.makeText(activity, "You must sign in first", Toast.LENGTH_SHORT).show();
        }
    }

    Intent getSignInIntent() {
        return createSignInIntent();
    }

    /**
     * Offers email and Google sign-in with Smart Lock. With no network it shows an error dialog
     * and returns null, so callers must check for null before launching.
     */
    private Intent createSignInIntent() {
        if (NetworkUtils.isNetworkAvailable(activity)) {

            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.EmailBuilder().build(),
                    new AuthUI.IdpConfig.GoogleBuilder().build());

            return AuthUI.getInstance().createSignInIntentBuilder()
                    .setIsSmartLockEnabled(true)
                    .setAvailableProviders(providers).build();
        }

        new DialogFactory(activity).createNetworkErrorDialog().show();
        return null;
    }

    private void showSignInFailed(Activity activity) {
        Toast.makeText(activity, "فشل تسجيل الدخول", Toast.LENGTH_LONG).show();

    }

    private void initFirebase() {
        auth = FirebaseAuth.getInstance();
        prefs = new PreferenceStore(activity);
    }

    /**
     * Returns null when no one is signed in.
     */
    static DocumentReference getUserDocument() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();

        if (user != null)
            return FirebaseFirestore.getInstance().collection("user").document(user.getUid());
        return null;
    }

    /**
     * Builds a map of college id to (package index to status), with both keys as strings: college
     * 5 with two packages gives {"5": {"1": s1, "2": s2}}. Ids of -1 are skipped.
     */
    private Map<String, HashMap<String, Integer>> getPackageStatuses() {

        Map<String, HashMap<String, Integer>> statusesByCollege = new HashMap<>();

        List<Integer> collegeIDs = CollegeAccess.getCollegeIds();

        for (int x = 0; x < collegeIDs.size(); x++) {

            Integer collegeID = collegeIDs.get(x);
            if (collegeID != -1) {
                HashMap<String, Integer> packageStatuses = new HashMap<>();

                for (int index = 1; index <= CollegeAccess.getPackageCount(collegeID); index++) {
                    packageStatuses.put(String.valueOf(index), CollegeAccess.getPackageStatus(collegeIDs.get(x), index));
                }

                statusesByCollege.put(String.valueOf(collegeID), packageStatuses);
            }
        }
        return statusesByCollege;
    }

}
