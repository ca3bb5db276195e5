package com.evtedor.college;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;

/**
 * Keeps the local activation row and the user's remote document in step, using 555 for approved
 * and 777 for declined.
 */
class ActivationStatusUpdater {
    /**
     * Null when there is no account; only the local database is then written.
     */
    private DocumentReference firestore = AuthManager.getUserDocument();


    // Set the local room entry and the firestore document to the "declined" status (777)
    private void setStatusDeclined(int universityCode, int collegeCode) {

        MainApplication.appDatabase.activationDao().updateStatus(universityCode, collegeCode, 777, CollegeAccess.getDeviceHash(collegeCode));
        // Update the firestore to reflect status if there is an account
        if (firestore != null) {
            // The field path nests college under university, so university 12 with college 3 gives
            // "12.3", the same nesting that checkRemoteStatus reads back.
            firestore.update(String.valueOf(universityCode) + "." + String.valueOf(collegeCode), 777);
        }

    }

    @SuppressWarnings("unchecked")
    private void checkRemoteStatus(final int universityCode, final int collegeCode) {

        if (firestore != null) {
            // Go to my user document and check the status for this university's activation key
            firestore.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(Task<DocumentSnapshot> task) {
                    // If the task did not succeed nothing is written, and the local status stays
                    // as it was.
                    if (task.isSuccessful()) {
                        // Check the map
                        HashMap<String, Long> checkHashMap = (HashMap<String, Long>) task.getResult().get(String.valueOf(universityCode));
                        // We got a map, get the status from the map
                        Long status = 777L;
                        if (checkHashMap != null) {
                            status = checkHashMap.get(String.valueOf(collegeCode));
                        }

                        // Check the status of the activation for this university record
                        if (status == 555L) {
                            ActivationStatusUpdater.this.setStatusApproved(universityCode, collegeCode);
                        } else {
                            ActivationStatusUpdater.this.setStatusDeclined(universityCode, collegeCode);
                        }
                    }
                }
            });
        }
    }


    // Refresh the local activation status from the remote document
    public void refreshStatus(int universityCode, int collegeCode) {
        // Returns before the remote read completes; the status is written later in the callback.
        checkRemoteStatus(universityCode, collegeCode);
    }

    // Set the local room entry and the firestore document to the "approved" status (555)
    void setStatusApproved(int uniID,int collegeID) {

        // Set the room DB entry to reflect the status

        MainApplication.appDatabase.activationDao().updateStatus(uniID, collegeID, 555, CollegeAccess.getDeviceHash(collegeID));
        // Update the firestore to reflect status if there is an account
        if (firestore != null) {
            firestore.update(String.valueOf(uniID) + "." + String.valueOf(collegeID), 555);
        }


    }
}
