/*
 * Starts the FirebaseUI sign-in flow as soon as the activity is created, offering email and Google
 * providers. When the flow returns successfully, it shows a toast with the signed-in user's
 * display name.
 */
package com.evtedor.college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;
import java.util.List;

public class Signin extends AppCompatActivity {
    /**
     * onActivityResult matches on this code to pick out the sign-in result from other results.
     */
    private static final int RC_SIGN_IN = 123;
    private FirebaseAuth auth;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            IdpResponse.fromResultIntent(data);
            // A cancelled or failed sign-in shows nothing, and so does a successful one where no
            // current user is found.
            if (resultCode == RESULT_OK) {
                FirebaseUser user = auth.getCurrentUser();
                if (user != null) {
                    Toast.makeText(this, "Signed In: " + user.getDisplayName(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // auth has to be set before the flow starts, because onActivityResult reads it when the
        // result comes back.
        auth = FirebaseAuth.getInstance();
        List<AuthUI.IdpConfig> providers =
                Arrays.asList(
                        new AuthUI.IdpConfig.EmailBuilder().build(),
                        new AuthUI.IdpConfig.GoogleBuilder().build());
        startActivityForResult(
                AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).build(), RC_SIGN_IN);
    }
}
