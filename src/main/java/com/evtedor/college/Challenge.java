/*
 * Opens a challenge screen only for a signed-in Firebase user. onCreate reads the challenge type
 * from the "result" extra. A signed-in user gets the fragment straight away. A signed-out user is
 * sent to the FirebaseUI email or Google sign-in if the network is available, or shown a network
 * error dialog if not. onActivityResult handles the sign-in result: success shows the fragment for
 * the stored type, and any other result closes the activity.
 */
package com.evtedor.college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;
import java.util.List;

public class Challenge extends FragmentActivity {

  /**
   * Ties the sign-in launch in onCreate to its result in onActivityResult.
   */
  private static final int RC_SIGN_IN = 123;
  private FirebaseAuth auth;
  /**
   * Both are separate RandomTestFragment instances. The "challenge" argument set before display is
   * what distinguishes them.
   */
  Fragment subChallengeFragment;
  Fragment unitChallengeFragment;
  String challengeType;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == RC_SIGN_IN) {
      // The parsed response is discarded; only resultCode decides the outcome.
      IdpResponse.fromResultIntent(data);

      // Successfully signed in
      if (resultCode == RESULT_OK) {
        // A null user only skips the toast; the fragment is still shown.
        FirebaseUser user = auth.getCurrentUser();
        if (user != null)
          Toast.makeText(this, "Signed In: " + user.getDisplayName(), Toast.LENGTH_SHORT).show();

        // show fragment only if signed in!!
        if (challengeType.equals("subchallenge")) {
          Bundle bundle = new Bundle();
          bundle.putString("challenge", challengeType);
          subChallengeFragment.setArguments(bundle);
          // Replaces the contents of R.id.chall, tags the fragment with its class name and adds
          // the transaction to the back stack.
          FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
          trans
              .replace(R.id.chall, subChallengeFragment, subChallengeFragment.getClass().getSimpleName())
              .addToBackStack(null)
              .commit();
        } else if (challengeType.equals("unitchallenge")) {
          Bundle bundle = new Bundle();
          bundle.putString("challenge", challengeType);
          unitChallengeFragment.setArguments(bundle);
          FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
          trans
              .replace(R.id.chall, unitChallengeFragment, unitChallengeFragment.getClass().getSimpleName())
              .addToBackStack(null)
              .commit();
        }

      } else finish();
    }
  }

  @Override
  public void onBackPressed() {
      // finish() runs before the default handling, so back leaves the activity even when a
      // fragment transaction is on the back stack.
      finish();
      super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_challenge);
    subChallengeFragment = new RandomTestFragment();
    unitChallengeFragment = new RandomTestFragment();
    // getExtras() must be non-null here. A missing "result" gives "default", which matches neither
    // challenge type, so no fragment is added.
    challengeType = getIntent().getExtras().getString("result", "default");

    auth = FirebaseAuth.getInstance();

    if (auth.getCurrentUser() == null) {
      if (NetworkUtils.isNetworkAvailable(Challenge.this)) {
        List<AuthUI.IdpConfig> providers =
            Arrays.asList(
                new AuthUI.IdpConfig.EmailBuilder().build(),
                new AuthUI.IdpConfig.GoogleBuilder().build());

        // Create and launch sign-in intent
        startActivityForResult(
            AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).build(), RC_SIGN_IN);
      } else {
        new DialogFactory(Challenge.this).createNetworkErrorDialog().show();
      }
    } else {
      // When already signed in, only "subchallenge" adds a fragment here; any other type leaves
      // the container empty.
      if (challengeType.equals("subchallenge")) {
        Bundle bundle = new Bundle();
        bundle.putString("challenge", challengeType);
        subChallengeFragment.setArguments(bundle);
        FragmentTransaction transc = getSupportFragmentManager().beginTransaction();
        transc
            .replace(R.id.chall, subChallengeFragment, subChallengeFragment.getClass().getSimpleName())
            .addToBackStack(null)
            .commit();
      }
    }
  }
}
