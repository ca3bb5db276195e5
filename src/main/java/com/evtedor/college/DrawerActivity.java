/*
 * The activity is the app's main screen. It shows a toolbar, a navigation drawer whose header
 * lists three college profiles, and a five-tab pager of quiz and guide fragments. onCreate sets
 * things up in this order: rate prompt, onboarding flags, sign-in check, profile names and avatar,
 * storage permission, the stored college, then the drawer, tabs and progress dialog, and last a
 * database check. When that check finds no subjects it calls syncUniversityData, whose callback
 * fills the local database and then chains into checkForUpdate. Most drawer items clear the
 * fragment back stack and show a fragment in the drawer_activity container over the tabs. The
 * feedback upload shares the progressDialog and dialogs fields, and the university sync shares the
 * database field.
 */
package com.evtedor.college;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.context.IconicsContextWrapper;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import klogi.com.RtlViewPager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends LocalizationActivity so that getCurrentLanguage and setLanguage are available to the
 * drawer's language toggle.
 */
public class DrawerActivity extends LocalizationActivity {

    /**
     * Built in setupTabs and refreshed in onResume, which relies on onCreate having already
     * assigned it.
     */
    FragmentPagerItemAdapter pagerAdapter;


    /**
     * Opened in onCreate, then either closed there or left open for syncUniversityData, whose
     * response callback inserts subjects into it and then closes it.
     */
    DataAdapter database;

    /**
     * Assigned near the end of onCreate and shown or hidden only by the feedback upload callbacks,
     * which run after a drawer click and so after it exists.
     */
    private MaterialDialog progressDialog;

    /**
     * Created in onCreate before any other use; each group of writes through it is followed by
     * commit so the values persist.
     */
    private PreferenceStore preferences;
    /**
     * Each profile's identifier (1, 2 or 3) becomes collegeId when it is picked in the header, and
     * header.setActiveProfile matches against these same identifiers; the email slot carries a
     * description string, and the names are filled in during onCreate.
     */
    private final IProfile sanaaItem = new ProfileDrawerItem().withEmail(R.string.ninth_description).withIdentifier(1L);
    private final IProfile ibbItem = new ProfileDrawerItem().withEmail(R.string.ibb_description).withIdentifier(2L);
    private final IProfile dhamarItem = new ProfileDrawerItem().withEmail(R.string.dhamar_description).withIdentifier(3L);
    /**
     * Field initializers run at construction, so this factory gets the activity itself as its
     * context before onCreate has run.
     */
    private DialogFactory dialogs = new DialogFactory(DrawerActivity.this);
    private Toolbar toolbar;
    private AccountHeader header;
    private Drawer drawer;
    /**
     * Taken from the intent's "collegeID" extra, or else from the stored preference, or else -1,
     * and replaced whenever a header profile is chosen.
     */
    private int collegeId;


    /**
     * Builds the rate prompt with three actions. Rate opens the store listing and tells AppRater
     * never to ask again, the feedback button only turns the prompt off, and ask-later dismisses
     * the dialog and has AppRater schedule a reminder.
     */
    private AlertDialog buildRateDialog(String title, String message) {


        return new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openPlayStoreListing(DrawerActivity.this);
                        AppRater.getInstance(getApplicationContext()).setShowRateDialog(false);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_your_feedback), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppRater.getInstance(getApplicationContext()).setShowRateDialog(false);
                    }
                })
                .setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppRater.getInstance(getApplicationContext()).remindLater();
                    }
                })
                .setMessage(message)
                .setTitle(title)
                .setIcon(R.mipmap.ic_launcher)
                .create();
    }

    /**
     * Builds the account header first so that it can be attached to the drawer. This needs the
     * toolbar and collegeId fields to be set already. Items are added in three stages: fixed
     * items, then promo items only for packages that are not installed, then secondary items. Both
     * the header and the drawer receive savedInstanceState so that their state can be restored.
     */
    private Drawer buildDrawer(Bundle savedInstanceState) {

        header = new AccountHeaderBuilder()
                .withActivity(this)
                .withCompactStyle(false)
                .withTranslucentStatusBar(false)
                .withProfileImagesClickable(true)
                .withHeaderBackground(R.drawable.cover)
                .withThreeSmallProfileImages(false)
                .addProfiles(sanaaItem)
                .addProfiles(ibbItem)
                .addProfiles(dhamarItem)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {

                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {


                        // The long identifier (1 to 3) is narrowed to int and committed. For
                        // example, tapping the second profile stores collegeID = 2; MainActivity
                        // is then started and this activity finishes, so the new college takes
                        // effect on a fresh start.
                        collegeId = (int) profile.getIdentifier();
                        preferences.putInt("collegeID", collegeId);
                        preferences.commit();

                        Intent intent = new Intent(DrawerActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();


                        // Returning false does not mark the profile change as consumed, which
                        // leaves the header's default handling in place.
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();


        // Marks the header profile whose identifier equals collegeId, so the header opens on the
        // currently stored college.
        header.setActiveProfile(collegeId);


        // The builder is kept in a local variable so that items can be appended conditionally
        // before build() is called.
        DrawerBuilder drawerBuilder = new DrawerBuilder();
        drawerBuilder.withActivity(this)
                .withToolbar(toolbar)
                .withTranslucentStatusBar(false)
                .withShowDrawerOnFirstLaunch(false)
                .withFullscreen(false)
                .withDrawerWidthDp(300)
                .withCloseOnClick(true)
                .withActionBarDrawerToggle(true)
                .withSelectedItem(0L)
                .withAccountHeader(header)
                .addDrawerItems(

                        new PrimaryDrawerItem().withName(R.string.drawer_item_activate).withDescription(R.string.drawer_item_activate_description).withIcon(FontAwesome.Icon.faw_plus_circle).withSetSelected(true).withSelectedTextColorRes(R.color.white).withSelectedIconColorRes(R.color.white).withSelectedColorRes(R.color.primary).withOnDrawerItemClickListener(
                                new Drawer.OnDrawerItemClickListener() {
                                    @Override
                                    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
                                        FragmentManager fragmentmanager = getSupportFragmentManager();

                                        // popBackStack is queued rather than run at once, so the
                                        // count does not shrink inside this loop. The loop
                                        // therefore queues one pop per existing entry, and the
                                        // stack is cleared before the replace below runs.
                                        for (int c = 0; c < fragmentmanager.getBackStackEntryCount(); c++) {
                                            fragmentmanager.popBackStack();
                                        }


                                        // Replaces whatever is in the container with the
                                        // activation fragment and pushes it under its tag, so Back
                                        // removes it and shows the tabs again.
                                        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_activity, new ActivationFragment(), "FragmentActivation").addToBackStack("FragmentActivation").commit();

                                        return false;
                                    }
                                }
                        ),

                        new PrimaryDrawerItem().withName(R.string.update).withIcon(FontAwesome.Icon.faw_download).withSetSelected(true).withSelectedTextColorRes(R.color.white).withSelectedIconColorRes(R.color.white).withSelectedColorRes(R.color.primary).withOnDrawerItemClickListener(
                                new Drawer.OnDrawerItemClickListener() {
                                    @Override
                                    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {

                                        // Starts the same edition check that syncUniversityData
                                        // chains into, with its own loading and retry dialogs.
                                        checkForUpdate();
                                        return false;
                                    }
                                }
                        ),

                        new PrimaryDrawerItem().withName(R.string.drawer_item_my_account).withDescription(R.string.drawer_item_my_account_description).withIcon(FontAwesome.Icon.faw_user_circle2).withOnDrawerItemClickListener(
                                new Drawer.OnDrawerItemClickListener() {
                                    @Override
                                    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {

                                        // Same clear-then-replace pattern as the activation item,
                                        // this time for the account fragment.
                                        FragmentManager fragmentmanager = getSupportFragmentManager();

                                        for (int c = 0; c < fragmentmanager.getBackStackEntryCount(); c++) {
                                            fragmentmanager.popBackStack();
                                        }


                                        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_activity, new BoardingInfoFragment().setFromDrawer(true), "FragmentOnboardingInfo").addToBackStack("FragmentOnboardingInfo").commit();


                                        return false;
                                    }
                                }
                        ),




                        new PrimaryDrawerItem().withName(R.string.drawer_item_bookmarks).withIcon(FontAwesome.Icon.faw_star).withOnDrawerItemClickListener(
                            new Drawer.OnDrawerItemClickListener() {
                                @Override
                                public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {

                                    // Bookmarks opens as a separate activity, so this activity and
                                    // its back stack stay as they are underneath.
                                    Intent intent = new Intent(DrawerActivity.this, BookmarkActivity.class);
                                    startActivity(intent);

                                    return false;
                                }
                            }
                        ),


                        new DividerDrawerItem()

                );


        // This promo item is added only when the named package is not installed. Its click shows
        // AboutFragment with an image and that package's store link.
        if (!isPackageInstalled("com.eisharplus.ep")) {
            drawerBuilder.addDrawerItems(

                    new PrimaryDrawerItem().withName(R.string.drawer_item_allemny).withIcon(FontAwesome.Icon.faw_book).withTextColorRes(R.color.primary).withIconColorRes(R.color.primary).withSelectedTextColorRes(R.color.primary).withSelectedIconColorRes(R.color.primary).withOnDrawerItemClickListener(
                            new Drawer.OnDrawerItemClickListener() {
                                @Override
                                public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {

                                    FragmentManager fragmentmanager = getSupportFragmentManager();

                                    for (int c = 0; c < fragmentmanager.getBackStackEntryCount(); c++) {
                                        fragmentmanager.popBackStack();
                                    }

                                    // setContent gets an image resource, a link and false; the
                                    // privacy item below is the only one that passes true.
                                    fragmentmanager.beginTransaction().replace(R.id.drawer_activity, new AboutFragment().setContent(R.drawable.almni_ad, "https://play.google.com/store/apps/details?id=com.eisharplus.ep", false), "FragmentAlimny").addToBackStack("FragmentAlimny").commit();


                                    return false;
                                }
                            }
                    )

            );
        }



        // Same install-gated promo as above, for a second package with its own image and store
        // link.
        if (!isPackageInstalled("com.eshhar.sign")) {
            drawerBuilder.addDrawerItems(

                    new PrimaryDrawerItem().withName(R.string.drawer_item_exam).withIcon(FontAwesome.Icon.faw_book).withTextColorRes(R.color.primary).withIconColorRes(R.color.primary).withSelectedTextColorRes(R.color.primary).withSelectedIconColorRes(R.color.primary).withOnDrawerItemClickListener(
                            new Drawer.OnDrawerItemClickListener() {
                                @Override
                                public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {

                                    FragmentManager fragmentmanager = getSupportFragmentManager();

                                    for (int c = 0; c < fragmentmanager.getBackStackEntryCount(); c++) {
                                        fragmentmanager.popBackStack();
                                    }

                                    fragmentmanager.beginTransaction().replace(R.id.drawer_activity, new AboutFragment().setContent(R.drawable.app_info, "https://play.google.com/store/apps/details?id=com.eshhar.sign", false), "Fragment912").addToBackStack("Fragment912").commit();



                                    return false;
                                }
                            }
                    )

            );
        }


        drawerBuilder.addDrawerItems(
                new SecondaryDrawerItem().withName(R.string.drawer_item_switch_language).withIcon(FontAwesome.Icon.faw_language).withOnDrawerItemClickListener(
                    new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {

                            // The resource configuration is read before the language is changed.
                            Configuration config = getResources().getConfiguration();

                            // Toggles between two languages. When the current one is "en" it
                            // switches to "ar_EG" and sets the container's layout direction to
                            // right-to-left; any other current language switches back to "en".
                            if (DrawerActivity.this.getCurrentLanguage().toString().equals("en")) {
                                DrawerActivity.this.setLanguage("ar_EG");

                                ViewCompat.setLayoutDirection(findViewById(R.id.drawer_activity), ViewCompat.LAYOUT_DIRECTION_RTL);

                            } else {
                                DrawerActivity.this.setLanguage("en");

                            }


                            config.setLayoutDirection(new Locale("en"));

                            return false;
                        }
                    }
                ),


                new SecondaryDrawerItem().withName(R.string.drawer_item_send_feedback).withIcon(FontAwesome.Icon.faw_file_alt).withOnDrawerItemClickListener(
                        new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {


                                // One manager instance both writes feedback.json and later hands
                                // the same file to the upload.
                                final ExternalFileManager fileManager = new ExternalFileManager();
                                dialogs.createFeedbackDialog(
                                        new MaterialDialog.InputCallback() {
                                            public void onInput(MaterialDialog dialog, CharSequence feed) {


                                                // Builds the request from the container view, the
                                                // app hash, the user's names, province and school,
                                                // plus the typed text under "feed". It then
                                                // serializes this to JSON and saves the bytes as
                                                // feedback.json, and saveBytes reports whether the
                                                // write succeeded.
                                                boolean writeAllowed = fileManager.saveBytes(JsonUtils.toJsonString(
                                                        new RequestParams(findViewById(R.id.drawer_activity)).addHash(DrawerActivity.this).addName().addLastName().addProvince().addSchool()
                                                                .addParam("feed", String.valueOf(feed))).getBytes(), "feedback.json");

                                                if (writeAllowed) {

                                                    // Posts the saved file as JSON in the background.
                                                    // onStart shows the shared progress dialog, and
                                                    // onValue receives the server's reply or null.
                                                    new NetworkUtils.UploadTask(
                                                            "https://college-api.example/COLLEGE/_action/send_feedback.php",
                                                            fileManager.getFile("feedback.json"),

                                                            NetworkUtils.JSON, new ValueCallback<String>() {
                                                        @Override
                                                        public void onValue(String value) {
                                                            // The temporary file is deleted and the progress
                                                            // dialog hidden before the reply is checked, so both
                                                            // happen on success and on failure.
                                                            new ExternalFileManager().deleteFile("feedback.json");
                                                            progressDialog.hide();


                                                            // A reply counts as success only if it is non-null
                                                            // and contains "108". For example, a reply of "108"
                                                            // shows the success message, while null or any reply
                                                            // without "108" shows the failure message.
                                                            if (value != null && value.contains("108")) {
                                                                dialogs.createMessageDialog("Sent feedback successfully!").show();
                                                            } else {
                                                                dialogs.createMessageDialog("Couldn't send feedback.").show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onStart() {
                                                            progressDialog.show();
                                                        }
                                                    }).execute();




                                                } else {
                                                    // Can't write!
                                                    dialogs.createFileErrorDialog().show();
                                                }



                                            }

                                        }
                                ).show();


                                return false;
                            }
                        }
                ),


                new SecondaryDrawerItem().withName(R.string.drawer_item_privacy_policy).withIcon(FontAwesome.Icon.faw_lock).withOnDrawerItemClickListener(
                        new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {


                                FragmentManager fragmentmanager = getSupportFragmentManager();

                                for (int c = 0; c < fragmentmanager.getBackStackEntryCount(); c++) {
                                    fragmentmanager.popBackStack();
                                }

                                // The privacy policy view passes no image, an empty link and true,
                                // unlike every other AboutFragment item here.
                                fragmentmanager.beginTransaction().replace(R.id.drawer_activity, new AboutFragment().setContent(0, "", true), "privacyPolicy").addToBackStack("privacyPolicy").commit();



                                return false;
                            }
                        }
                ),




                new SecondaryDrawerItem().withName(R.string.drawer_item_about_evtedor).withIcon(FontAwesome.Icon.faw_question_circle2).withOnDrawerItemClickListener(
                        new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {

                                FragmentManager fragmentmanager = getSupportFragmentManager();

                                for (int c = 0; c < fragmentmanager.getBackStackEntryCount(); c++) {
                                    fragmentmanager.popBackStack();
                                }


                                // Same clear-then-replace pattern, showing an image with no link.
                                getSupportFragmentManager().beginTransaction().replace(R.id.drawer_activity, new AboutFragment().setContent(R.drawable.evtedor_ad, "", false), "FragmentAboutEvtedor").addToBackStack("FragmentAboutEvtedor").commit();





                                return false;
                            }
                        }
                ),


                new SecondaryDrawerItem().withName(R.string.drawer_item_share).withIcon(FontAwesome.Icon.faw_share_square2).withOnDrawerItemClickListener(
                        new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {

                                // Opens the system share chooser with the app's store link.
                                shareApp();
                                return false;
                            }
                        }
                )
        ).withSavedInstance(savedInstanceState);



        return drawerBuilder.build();
    }


    /**
     * Asks PackageManager for the package's info. NameNotFoundException means the package is not
     * installed, so it returns false; the GET_ACTIVITIES flag only affects what the returned info
     * would contain.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



    /**
     * Chooses an avatar URL from the signed-in user's provider id. For "facebook.com" it builds a
     * Graph picture URL from the uid at height 500, and for "google.com" it uses the account photo
     * URL. Only the first profile item receives the icon, and nothing happens when no user is
     * signed in.
     */
    private void loadProfileAvatar() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String photoUrl = "";
        if (user != null) {
            if (user.getProviderId().equals("facebook.com")) {
                photoUrl = "https://graph.facebook.com/" + user.getUid() + "/picture?height=500";
            }
            else if (user.getProviderId().equals("google.com"))
                photoUrl = user.getPhotoUrl().toString();

            if (photoUrl != null) {
                sanaaItem.withIcon(Uri.parse(photoUrl));
            }
        }
    }




    /**
     * Sends the app's signature hash with type "checkdata" to the edition endpoint and applies
     * each returned record through updateEditionIfNewer. Data goes map, then JSON file, then
     * upload, then parsed reply, then database. A loading dialog covers the request, and without a
     * network connection only the retry dialog appears.
     */
    private void checkForUpdate() {

        Map<String, String> data = new HashMap<>();
        data.put("hsh", CollegeAccess.getSignatureHash(this));
        data.put("type", "checkdata");
        // This local factory shadows the field of the same name; both are built on this activity
        // as their context.
        final DialogFactory dialogs = new DialogFactory(this);
        final MaterialDialog loadingDialog = dialogs.createUpdateProgressDialog();
        // The retry callback has an empty body, so pressing its button starts no new check.
        final MaterialDialog retryDialog = dialogs.createRetryNetworkErrorDialog(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {}
        });

        if (NetworkUtils.isNetworkAvailable(this)) {

            // We proceed writing files only if it is allowed.
            boolean writeAllowed = new ExternalFileManager().saveBytes(JsonUtils.toJsonString((HashMap) data).getBytes(), "checkdata.json");



            // If the request file cannot be written, no upload starts and no dialog is shown.
            if (writeAllowed)
                new NetworkUtils.UploadTask(
                        "https://college-api.example/COLLEGE/_action/check_edtion.php",
                        new ExternalFileManager().getFile("checkdata.json"),
                        NetworkUtils.JSON, new ValueCallback<String>() {
                    @Override
                    public void onValue(String value) {

                        // This is a fresh adapter, separate from the database field, so closing it
                        // at the end does not affect the field's connection.
                        DataAdapter database = new DataAdapter(DrawerActivity.this);

                        if (value != null) {

                            new ExternalFileManager().deleteFile("checkdata.json");
                            // Follows the same createDataBase-then-openDatabase order as onCreate
                            // before any query is made.
                            database.createDataBase();
                            database.openDatabase();

                            try {

                                JSONObject obj = new JSONObject(value);
                                // The reply carries its record count as a string under "count",
                                // and each record's fields are stored under keys with a numeric
                                // suffix.
                                int num_of_records = Integer.parseInt(obj.getString("count"));

                                // Suffixes run from 1 to count minus 1. For example, "count" = "3"
                                // reads s_id1, years1, ednum1, version1 and then the same four
                                // keys ending in 2, which gives two updates.
                                for (int c = 1; c < num_of_records; c++) {
                                    database.updateEditionIfNewer(Integer.parseInt(obj.getString("s_id" + c)),
                                            Integer.parseInt(obj.getString("years" + c)),
                                            Integer.parseInt(obj.getString("ednum" + c)),
                                            Integer.parseInt(obj.getString("version" + c)));

                                }

                            } catch (JSONException e) {}

                        }

                        // The adapter is closed and the loading dialog cancelled on every reply,
                        // including a null one.
                        database.close();
                        loadingDialog.cancel();


                    }

                    @Override
                    public void onStart() {
                        loadingDialog.show();
                    }
                }).execute();

        } else {
            retryDialog.show();
        }


    }


    /**
     * Builds the five tabs in a fixed order. Positions 0 to 4 are matched by both the title switch
     * and the icon switch, so adding or reordering a tab means updating the fragment list and both
     * switches together.
     */
    private void setupTabs() {

        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(R.string.unv_guide, CollegeInfoFragment.class)
                        .add(R.string.title_page_sample_exam, SampleTestFragment.class)
                        .add(R.string.title_page_random_quiz, RandomTestFragment.class)
                        .add(R.string.title_page_challenge, ChallengeFragment.class)
                        .add(R.string.title_page_my_progress, EvaluationFragment.class)
                        .create()
        );


        final SmartTabLayout smartTabLayout = (SmartTabLayout) findViewById(R.id.smart_tab);
        final LayoutInflater inflater = LayoutInflater.from(smartTabLayout.getContext());
        final RtlViewPager viewPager = (RtlViewPager) findViewById(R.id.viewpager);

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages alive on each side of the current one. From tab 2 all five tabs
        // stay loaded; from tab 0, tabs 1 to 3 are kept and tab 4 may be released.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position was selected
                switch (position) {
                    case 0:
                        toolbar.setTitle(R.string.unv_guide);
                        ShowcaseHelper.showIntroOnce(DrawerActivity.this, smartTabLayout.getTabAt(position), R.string.tap_target_prompt_pager_guide_title, R.string.tap_target_prompt_pager_guide_des, "prompt_guide");
                        break;

                    case 1:
                        toolbar.setTitle(R.string.title_page_sample_exam);
                        ShowcaseHelper.showIntroOnce(DrawerActivity.this, smartTabLayout.getTabAt(position), R.string.tap_target_prompt_pager_sample_title, R.string.tap_target_prompt_pager_sample_des, "prompt_sample");
                        break;

                    case 2:
                        toolbar.setTitle(R.string.title_page_random_quiz);
                        ShowcaseHelper.showIntroOnce(DrawerActivity.this, smartTabLayout.getTabAt(position), R.string.tap_target_prompt_pager_random_title, R.string.tap_target_prompt_pager_random_des, "prompt_random");
                        break;

                    case 3:
                        toolbar.setTitle(R.string.title_page_challenge);
                        ShowcaseHelper.showIntroOnce(DrawerActivity.this, smartTabLayout.getTabAt(position), R.string.tap_traget_prompt_pager_challenge_title, R.string.tap_traget_prompt_pager_challenge_des, "prompt_challenge");
                        break;

                    case 4:
                        toolbar.setTitle(R.string.title_page_my_progress);
                        break;

                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // When position is scrolling
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scroll state is changed

            }
        });

        smartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {

                // The inflated root is cast straight to ImageView, so the tab_icons layout must
                // have an ImageView as its root.
                ImageView icon = (ImageView) inflater.inflate(R.layout.tab_icons, container, false);

                switch (position) {
                    case 0:
                        icon.setImageDrawable(
                                AppCompatResources.getDrawable(DrawerActivity.this, R.drawable.boarding_icon_01));
                        break;
                    case 1:
                        icon.setImageDrawable(
                                AppCompatResources.getDrawable(DrawerActivity.this, R.drawable.icon_sample_quiz));
                        break;
                    case 2:
                        icon.setImageDrawable(
                                AppCompatResources.getDrawable(DrawerActivity.this, R.drawable.icon_random));
                        break;
                    case 3:
                        icon.setImageDrawable(
                                AppCompatResources.getDrawable(DrawerActivity.this, R.drawable.icon_challenge));
                        break;
                    case 4:
                        icon.setImageDrawable(
                                AppCompatResources.getDrawable(DrawerActivity.this, R.drawable.icon_evaluation));
                        break;

                    default:
                        // Any position outside 0 to 4 stops with an exception, which keeps the
                        // icon switch in step with the five-page adapter.
                        throw new IllegalStateException("Invalid position: " + position);
                }

                return icon;
            }

        });


        // The pager is attached last, after the custom tab provider is set, because the tab views
        // are built from that provider when the pager is attached.
        smartTabLayout.setViewPager(viewPager);
    }



    /**
     * Reads the "apprate" and "appshare" counters (each defaulting to 0) from the "Data"
     * preferences and adds them. The prompt shows only when AppRater allows it, the launch count
     * is at least 5, and the sum is not 2. For example, rate 1 and share 1 gives 2, so there is no
     * prompt; rate 1 and share 0 gives 1, so the prompt can appear.
     */
    private void maybeShowRateDialog() {

        SharedPreferences prefs = getSharedPreferences("Data", Context.MODE_PRIVATE);
        int rate = prefs.getInt("apprate", 0);
        int share = prefs.getInt("appshare", 0);
        int rateShareTotal = rate + share;

        boolean showRate = AppRater.getInstance(getApplicationContext()).shouldShowRateDialog();
        int launchCount = AppRater.getInstance(getApplicationContext()).getLaunchCount();


        if (showRate && launchCount >= 5 && rateShareTotal != 2) {
            buildRateDialog(getString(R.string.rate_app_title), getString(R.string.rate_app_message)).show();
        }
    }



    /**
     * Sends the same hash-and-type body as checkForUpdate, but to the university endpoint and
     * through a separate Ucheckdata.json file. Each returned record is inserted as a subject into
     * the database field, which onCreate leaves open for this purpose. The callback then closes
     * that field, cancels the dialog and starts checkForUpdate, so subjects are in place before
     * editions are checked.
     */
    private void syncUniversityData() {
        Map<String, String> data = new HashMap<>();
        data.put("hsh", CollegeAccess.getSignatureHash(this));
        data.put("type", "checkdata");
        final DialogFactory dialogs = new DialogFactory(this);
        final MaterialDialog loadingDialog = dialogs.createUpdateProgressDialog();
        final MaterialDialog retryDialog = dialogs.createRetryNetworkErrorDialog(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {}
        });

        if (NetworkUtils.isNetworkAvailable(this)) {

            boolean writeAllowed = new ExternalFileManager().saveBytes(JsonUtils.toJsonString((HashMap) data).getBytes(), "Ucheckdata.json");


            if (writeAllowed) {

                new NetworkUtils.UploadTask(
                        "https://college-api.example/COLLEGE/_action/check_univ.php",
                        new ExternalFileManager().getFile("Ucheckdata.json"),
                        NetworkUtils.JSON, new ValueCallback<String>() {
                    @Override
                    public void onValue(String value) {

                        if (value != null) {
                            new ExternalFileManager().deleteFile("Ucheckdata.json");

                            try {

                                JSONObject obj = new JSONObject(value);
                                // These locals are declared once and overwritten for each record
                                // in the loop below.
                                int s_id = 0, c_id = 0, pkg = 0, uni_id = 0;
                                String s_name = "";
                                int num_of_records = Integer.parseInt(obj.getString("count"));

                                // As in checkForUpdate, records are read from suffix 1 up to count
                                // minus 1; each supplies s_id, c_id, s_name, package and uni_id.
                                for (int c = 1; c < num_of_records; c++) {

                                    s_id = Integer.parseInt(obj.getString("s_id" + c));
                                    c_id = Integer.parseInt(obj.getString("c_id" + c));
                                    s_name = obj.getString("s_name" + c);
                                    pkg = Integer.parseInt(obj.getString("package" + c));
                                    uni_id = Integer.parseInt(obj.getString("uni_id" + c));

                                    // Each subject is inserted with 0 for the two trailing
                                    // arguments.
                                    database.insertSubject(s_id, c_id, s_name, pkg, uni_id, 0, 0);
                                }

                            } catch (JSONException e) {}
                        }

                        // Closes the activity's own database field, which onCreate opened and left
                        // open for this callback; this also happens when the reply is null.
                        database.close();
                        loadingDialog.cancel();


                        // Now check updates.
                        checkForUpdate();

                    }

                    @Override
                    public void onStart() {
                        loadingDialog.show();
                    }
                }).execute();
            }

        } else {
            retryDialog.show();
        }
    }



    /**
     * Tries the market: URI first. If no installed app handles it, ActivityNotFoundException is
     * thrown and the same listing opens as an http URL instead.
     */
    public void openPlayStoreListing(Context context) {
        String app_package_name = getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_package_name)));
        }
    }



    /**
     * Wraps the base context with Iconics so that views inflated by this activity can resolve
     * icon-font glyphs.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(IconicsContextWrapper.wrap(newBase));
    }



    /**
     * Builds a plain-text ACTION_SEND intent with a fixed subject and a message ending in the
     * store link made from this package name, then lets the user pick a target app through the
     * system chooser.
     */
    public void shareApp() {

        String app_package_name = getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String text = "تطبيق خاص باختبارات القبول في الجامعات اليمنية \nhttps://play.google.com/store/apps/details?id=" + app_package_name;

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "تطبيق اختبارات القبول ");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(sendIntent, "Share via"));

    }




    @Override
    public void onBackPressed() {
        //handle the back press :D close the drawer first and if the drawer is closed close the activity
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }

    }



    /**
     * The theme is set before super.onCreate and setContentView so that it applies to the inflated
     * layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer);




        // This runs before preferences is created because the rate check reads its own
        // SharedPreferences file and AppRater, not the preference store.
        maybeShowRateDialog();


        preferences = new PreferenceStore(this);



        // When launched from onboarding, this marks onboarding finished, sets "active" to
        // "install", stores the user's uid as "UUID" if someone is signed in, and commits once.
        if (getIntent().getBooleanExtra("fromOnBoarding", false)) {
            preferences.putBoolean("finishedOnBoarding", true);
            preferences.putString("active", "install");
            if (FirebaseAuth.getInstance().getCurrentUser() != null)
                preferences.putString("UUID", FirebaseAuth.getInstance().getCurrentUser().getUid());


            preferences.commit();
        }






        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.unv_guide);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        this.setSupportActionBar(toolbar);



        // On API 21 and above the separate toolbar_shadow view is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
        }





        // Getting user name.
        String username = "";
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user, the onboarding flag is reset and committed, and the onboarding
        // screen is opened. finish() does not return from this method, so the rest of onCreate
        // still runs with an empty username.
        if (firebaseUser != null) {
            username = firebaseUser.getDisplayName();
        } else {
            preferences.putBoolean("finishedOnBoarding", false);
            preferences.commit();


            startActivity(new Intent(DrawerActivity.this, OnboardingActivity.class));
            finish();

        }



        // The avatar and names are set on the profile items before buildDrawer adds them to the
        // header, so the header shows them from the start.
        loadProfileAvatar();
        sanaaItem.withName(username);
        ibbItem.withName(username);
        dhamarItem.withName(username);


        // Asks for external storage write access on API 21 and above using request code 3; the
        // result arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);




        // The intent extra wins, then the stored "collegeID", then -1; this value must be set
        // before buildDrawer selects the active header profile.
        collegeId = getIntent().getIntExtra("collegeID", preferences.getInt("collegeID", -1));
        // The drawer is built after the toolbar is set as the action bar, because the drawer
        // attaches its toggle to that toolbar.
        drawer = buildDrawer(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The hamburger indicator comes from the drawer's toggle, with the action bar's own
        // home-as-up arrow turned off just above.
        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);


        setupTabs();


        progressDialog = dialogs.createGeneralProgressDialog();



        // Shows the drawer intro only once, under the key "prompt_drawer", anchored on the
        // toolbar's child view at index 1.
        ShowcaseHelper.showIntroOnce(this, toolbar.getChildAt(1), R.string.tap_target_prompt_drawer_title, R.string.tap_target_prompt_drawer_description, "prompt_drawer");













        // The database is created if needed and opened before the subject check, in the same order
        // as checkForUpdate uses.
        database = new DataAdapter(this);
        database.createDataBase();
        database.openDatabase();


        // When no subjects exist for university 3, the sync runs, and its callback closes
        // database. Otherwise it is closed here.
        if (!database.hasSubjectsForUni(3)) {

            syncUniversityData();

        } else {
            database.close();
        }




        // Unless the intent carries "skip" = true, an update check runs: online it queries for
        // updates, and offline it shows whatever update notice was stored earlier.
        if (getIntent().getBooleanExtra("skip", false) == false) {

            if (NetworkUtils.isNetworkAvailable(this)) {
                new UpdateChecker(this).checkForUpdates();
            } else {

                new UpdateChecker(this).showStoredUpdate();
            }
        }






    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Each back key press is counted by AppRater before normal key handling continues, and the
        // event still reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AppRater.getInstance(getApplicationContext()).recordBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles only request code 1. A non-empty grant shows a toast; a denial or an empty result
     * shows a toast and finishes the activity. Every other request code is ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "granted", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;

            default:
                break;
        }
    }







    @Override
    public void onResume() {
        // Refreshes the pager's fragments before the base resume, for example on returning from
        // BookmarkActivity; pagerAdapter must already have been assigned by setupTabs.
        pagerAdapter.notifyDataSetChanged();
        super.onResume();
    }






    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        outState = drawer.saveInstanceState(outState);
        //add the values which need to be saved from the accountHeader to the bundle
        outState = header.saveInstanceState(outState);
        // The base class is called last, after the drawer and header have written their state into
        // the same bundle that buildDrawer later passes to withSavedInstance.
        super.onSaveInstanceState(outState);
    }
}
