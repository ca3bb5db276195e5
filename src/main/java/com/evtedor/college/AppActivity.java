/*
 * Asks the user to download an app from its Play Store page, showing a message passed in the
 * intent. A "FU" extra hides the skip button. Otherwise skipping opens DrawerActivity with a
 * "skip" flag in its extras and closes this screen. onCreate reads both extras before setupButtons
 * uses them.
 */
package com.evtedor.college;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

public class AppActivity extends LocalizationActivity {

  private boolean fromFirstUse;
  private String message;

  private void setupButtons() {

    findViewById(R.id.button_skip)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("skip", true);
                Intent intent = new Intent(AppActivity.this, DrawerActivity.class);
                intent.putExtras(bundle);
                // These flags request no history entry, no transition animation and a cleared task
                // and top of stack. finish() below also closes this screen, so back does not
                // return here.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
              }
            });

    findViewById(R.id.button_download)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Opens the listing with an ACTION_VIEW intent; this activity stays open
                // underneath.
                startActivity(
                    new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.college")));
              }
            });
    ((TextView) findViewById(R.id.up_desc)).setText(message);
    // "FU" defaults to false, so without the extra the skip button is visible.
    if (fromFirstUse) findViewById(R.id.button_skip).setVisibility(View.GONE);
    else findViewById(R.id.button_skip).setVisibility(View.VISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app);
    fromFirstUse = this.getIntent().getBooleanExtra("FU", false);
    message = this.getIntent().getStringExtra("message");
    setupButtons();
  }
}
