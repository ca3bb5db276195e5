/*
 * Acts as the launch screen. On first runs it fills the activation table with one row for each
 * package of each college. It then either waits for a language choice that leads to onboarding or,
 * once onboarding is done, starts downloading tests when online and opens the drawer screen. Two
 * preference flags make each filling pass run once per install.
 */
package com.evtedor.college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.evtedor.college.database.ActivationHolder;

public class MainActivity extends LocalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is removed and full screen is set before setContentView, because window
        // features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        PreferenceStore store = new PreferenceStore(this);

        // Each college id other than -1 gets one row for each package number from 1 to
        // getPackageCount(id). For example, id 2 with 3 packages adds (2,1), (2,2) and (2,3).
        if (!store.getBoolean("insertedDefaults", false)) {
            for (int id : CollegeAccess.getCollegeIds()) {
                if (id != -1) {
                    for (int package_id = 1; package_id <= CollegeAccess.getPackageCount(id); package_id++) {
                        MainApplication.appDatabase.activationDao().insert(new ActivationHolder(id, package_id));
                    }
                }
            }



            // The flag is committed only after all inserts, so a run that stops partway repeats
            // the pass on the next launch.
            store.putBoolean("insertedDefaults", true);
            store.commit();
        }

        // A second pass under its own flag inserts rows for every college except ids -1 and 1.
        if (!store.getBoolean("insertedNewColleges", false)) {
            for (int id : CollegeAccess.getCollegeIds()) {
                if (id != -1) {
                    for (int package_id = 1; package_id <= CollegeAccess.getPackageCount(id); package_id++) {
                        if (id != 1) {
                            MainApplication.appDatabase.activationDao().insert(new ActivationHolder(id, package_id));
                        }
                    }
                }
            }



            store.putBoolean("insertedNewColleges", true);
            store.commit();
        }

        if (!store.getBoolean("finishedOnBoarding", false)) {
            // Holds the UI thread for one second before the language buttons are wired.
            try { Thread.sleep(1000); } catch (InterruptedException e) {  }

            CardView english_select_button = (CardView)findViewById(R.id.button_en);
            CardView arabic_select_button = (CardView)findViewById(R.id.button_ar);


            // The flags clear the task, so pressing back from onboarding does not return to this
            // screen.
            final Intent intent = new Intent(this, OnboardingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

            english_select_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setLanguage stores the chosen locale through LocalizationActivity before
                    // onboarding starts. The Arabic button below uses "ar_EG".
                    setLanguage("en");

                    startActivity(intent);
                }
            });

            arabic_select_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLanguage("ar_EG");

                    startActivity(intent);
                }
            });
        } else {
            try { Thread.sleep(1000); } catch (InterruptedException e) {  }



            if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                // Tests are downloaded only when a network is available, and the drawer screen
                // opens either way.
                AuthManager.downloadAllTests();
            }
            startActivity(new Intent(this, DrawerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
        }
    }
}
