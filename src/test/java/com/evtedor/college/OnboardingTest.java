/*
 * Tests the way from first start through the onboarding pages, the profile form and sign-in to the
 * main screen, as well as the account page in the drawer and the separate Signin screen. form
 * builds OnboardingActivity and reaches its form. signInWith presses the form's action button,
 * discards the intents that launch produced, optionally signs a user in, feeds a result back, and
 * returns whatever is started next, or null. device builds the map the app is expected to store
 * for a device in the user's Firestore document, and document reads that document back. Whether a
 * sign-in is accepted depends on the LOG flag and the BRD board in that document.
 */
package com.evtedor.college;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.evtedor.college.TestHost.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.firebase.ui.auth.SignInScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The app's toast texts, compared verbatim.
     */
    static final String OTHER_DEVICE = "هذا الحساب مستخدم في جهاز آخر", FAILED = "فشل تسجيل الدخول";
    SharedPreferences prefs;
    Application app;

    @Before
    public void setUp() {
        // Unlike the other test classes, setUp does not mark the app as onboarded, so each test
        // starts as a fresh install unless it calls onboarded itself.
        prefs = PreferenceManager.getDefaultSharedPreferences(app = TestHost.install());
    }

    /**
     * Reads user/<uid> at once: getResult throws if the task has not completed, so callers idle or
     * await before they read.
     */
    static Map<String, Object> document(String uid) {
        return FirebaseFirestore.getInstance().collection("user").document(uid).get().getResult().getData();
    }

    /** Onboarding with the form shown (skip, then the fab on the last page). */
    static OnboardingActivity form(Intent start) {
        // A null start still builds the activity. skip jumps to the last page, and the fab there
        // reveals the form, as the first test shows.
        OnboardingActivity a = Robolectric.buildActivity(OnboardingActivity.class, start).setup().get();
        a.findViewById(R.id.btn_skip).performClick();
        a.findViewById(R.id.fab).performClick();
        idle();
        return a;
    }

    static Intent signInWith(OnboardingActivity a, int result, String uid) {
        a.findViewById(R.id.boarding_action).performClick();
        // The launch is recorded both as a for-result start and as a plain start. The next line
        // drops the plain entry, so the return value reflects only what happens after the result.
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        // A null uid leaves no user signed in, which simulates a failed sign-in even when the
        // result is RESULT_OK.
        if (uid != null) TestHost.signIn(uid, "Ali");
        shadowOf(a).receiveResult(signIn, result, new Intent());
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Holds the LOG flag, the board, and the device fields from Build. Tests vary only log and
     * board, because those two decide acceptance.
     */
    static Map<String, Object> device(boolean log, String board) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("LOG", log);
        doc.put("BRD", board);
        doc.put("BRND", Build.BRAND);
        doc.put("DEV", Build.DEVICE);
        doc.put("MDL", Build.MODEL);
        doc.put("MAN", Build.MANUFACTURER);
        return doc;
    }

    @Test
    public void onboardingPagesFollowNextSkipAndFab() {
        OnboardingActivity a = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        CircleIndicatorView indicator = a.findViewById(R.id.circle_indicator_view);
        assertEquals(4, indicator.getPageCount());
        assertTrue(find(a.getWindow().getDecorView(), a.getString(R.string.boarding_learn_first_title)).isShown());
        assertEquals(a.getColor(R.color.primary), ((ColorDrawable) a.findViewById(R.id.vp_onboarder_pager).getBackground()).getColor());
        a.findViewById(R.id.fab).performClick();
        assertEquals(1, indicator.getCurrentPage());
        assertTrue(find(a.getWindow().getDecorView(), a.getString(R.string.boarding_learn_second_title)).isShown());
        a.findViewById(R.id.btn_skip).performClick(); // hidden in final-step mode, still wired
        // From page 1, skip goes straight to the last page, index 3 of 4, where the fab shows the
        // done icon.
        assertEquals(3, indicator.getCurrentPage());
        assertEquals(R.drawable.ic_done_white_24dp, shadowOf(((ImageView) a.findViewById(R.id.fab)).getDrawable()).getCreatedFromResId());
        // The form's views do not exist until the fab is clicked on the last page.
        assertTrue(a.findViewById(R.id.boarding_first_name) == null);
        a.findViewById(R.id.fab).performClick();
        idle();
        assertTrue(a.findViewById(R.id.boarding_first_name).isShown());
        assertFalse(a.findViewById(R.id.fab).isShown());
    }

    @Test
    public void firstSignInStoresTheFormAndTheDeviceThenOpensTheMainScreen() throws Exception {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.findViewById(R.id.button_en).performClick();
        OnboardingActivity a = form(shadowOf(start).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.boarding_first_name)).setText("Ali");
        ((EditText) a.findViewById(R.id.boarding_last_name)).setText("Saleh");
        ((EditText) a.findViewById(R.id.boarding_school)).setText("Al-Noor");
        ((Spinner) a.findViewById(R.id.boarding_province)).setSelection(4);
        ((Spinner) a.findViewById(R.id.boarding_college)).setSelection(1);
        // The first action click saves the form to preferences before sign-in starts. College
        // position 1 is stored as collegeID 2, and the province is stored as the array's text, not
        // its index.
        a.findViewById(R.id.boarding_action).performClick();
        assertEquals("Ali Saleh Al-Noor 2", prefs.getString("name", "") + " " + prefs.getString("lastname", "")
                + " " + prefs.getString("school", "") + " " + prefs.getInt("collegeID", 0));
        assertEquals(a.getResources().getStringArray(R.array.boarding_provinces)[4], prefs.getString("province", ""));

        // The sign-in screen, used as a user would.
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        // The sign-in screen is driven from the intent the app sent, and its result code and
        // intent are handed back through receiveResult.
        SignInScreen screen = Robolectric.buildActivity(SignInScreen.class, signIn).setup().get();
        ((EditText) find(screen.getWindow().getDecorView(), v -> v instanceof EditText && "Email".equals(String.valueOf(((EditText) v).getHint())))).setText("ali@example.com");
        find(screen.getWindow().getDecorView(), "Sign in").performClick();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        shadowOf(a).receiveResult(signIn, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("fromOnBoarding", false));
        assertTrue(a.isFinishing());
        assertEquals(uid, prefs.getString("UUID", null));
        Map<String, Object> doc = document(uid);
        // The stored document is cut down to the device keys, so other fields such as package
        // statuses don't affect the comparison. It must hold LOG true and this device's board.
        assertEquals(device(true, Build.BOARD), new HashMap<>(doc) {{ keySet().retainAll(device(true, "").keySet()); }});
        // Firestore returns whole numbers as Long, hence 777L.
        assertEquals(777L, ((Map<?, ?>) doc.get("3")).get("4"));

        Robolectric.buildActivity(DrawerActivity.class, main).setup();
        idle();
        // finishedOnBoarding is set only once DrawerActivity has run with the intent from
        // onboarding.
        assertTrue(prefs.getBoolean("finishedOnBoarding", false));

        // Next start: straight to the main screen, package statuses read back from the document.
        FirebaseFirestore.getInstance().collection("user").document(uid).set(new HashMap<String, Object>(device(true, Build.BOARD)) {{ put("1", doc.get("1")); }});
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DrawerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        await(() -> document(uid).get("3") != null);
        assertEquals(777L, ((Map<?, ?>) document(uid).get("3")).get("4"));
        assertNotNull(MainApplication.appDatabase.activationDao().get(3, 4).getHash());
    }

    @Test
    public void deviceCheckAgainstTheUserDocument() {
        // Another device signed in: refused, signed out, the form stays.
        FirebaseFirestore.getInstance().collection("user").document("u2").set(device(true, "other-board"));
        OnboardingActivity a = form(null);
        // A refused sign-in starts nothing, so the result is null.
        assertNull(signInWith(a, Activity.RESULT_OK, "u2"));
        assertTrue(ShadowToast.showedToast(OTHER_DEVICE));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(a.findViewById(R.id.boarding_action).isShown());

        // Signed out elsewhere: another device is refused silently, this device goes on.
        FirebaseFirestore.getInstance().collection("user").document("u3").set(device(false, "other-board"));
        assertNull(signInWith(a, Activity.RESULT_OK, "u3"));
        assertFalse(a.isFinishing());
        // LOG false with this device's board is accepted and leads to the main screen.
        FirebaseFirestore.getInstance().collection("user").document("u4").set(device(false, Build.BOARD));
        assertEquals(DrawerActivity.class.getName(), signInWith(a, Activity.RESULT_OK, "u4").getComponent().getClassName());
    }

    @Test
    public void cancelledOrFailedSignInShowsTheFailureToast() {
        OnboardingActivity a = form(null);
        assertNull(signInWith(a, Activity.RESULT_CANCELED, null));
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts keeps the second assertion from passing on the first toast.
        ShadowToast.reset();
        assertNull(signInWith(a, Activity.RESULT_OK, null));
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSignInShowsTheNetworkDialog() {
        OnboardingActivity a = form(null);
        TestHost.offline(a);
        a.findViewById(R.id.boarding_action).performClick();
        idle();
        // Offline, the action button starts no sign-in and shows the network dialog instead.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(find(d.getWindow().getDecorView(), a.getString(R.string.dialog_network_error_title)));
    }

    @Test
    public void myAccountFromTheDrawerSavesAndSignsOut() {
        onboarded(app);
        prefs.edit().putString("name", "Huda").putString("lastname", "Ali").putString("school", "Old")
                .putString("province", app.getResources().getStringArray(R.array.boarding_provinces)[2]).putInt("collegeID", 3).commit();
        DrawerActivity d = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        click(d, R.string.drawer_item_my_account);
        assertEquals("Huda", ((EditText) d.findViewById(R.id.boarding_first_name)).getText().toString());
        assertEquals(2, ((Spinner) d.findViewById(R.id.boarding_province)).getSelectedItemPosition());
        // The stored province text maps back to position 2, and collegeID 3 maps to college
        // position 2, which is ID − 1.
        assertEquals(2, ((Spinner) d.findViewById(R.id.boarding_college)).getSelectedItemPosition());
        ((EditText) d.findViewById(R.id.boarding_school)).setText("New");
        ((Spinner) d.findViewById(R.id.boarding_province)).setSelection(5);
        d.findViewById(R.id.boarding_action).performClick();
        assertEquals("Huda Ali New " + d.getResources().getStringArray(R.array.boarding_provinces)[5], prefs.getString("name", "")
                + " " + prefs.getString("lastname", "") + " " + prefs.getString("school", "") + " " + prefs.getString("province", ""));
        // The college spinner was left untouched, so collegeID keeps its value after saving.
        assertEquals(3, prefs.getInt("collegeID", 0));

        d.findViewById(R.id.boarding_sign_out).performClick();
        idle();
        assertEquals("Signed Out: Ali", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A second sign-out with no user shows a different toast instead of signing out again.
        d.findViewById(R.id.boarding_sign_out).performClick();
        assertEquals("You must sign in first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenWithNoUserGoesBackToOnboarding() {
        onboarded(app);
        FirebaseAuth.getInstance().signOut();
        DrawerActivity d = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // With no signed-in user, the drawer starts onboarding, finishes itself and clears
        // finishedOnBoarding.
        assertEquals(OnboardingActivity.class.getName(), started(d).getComponent().getClassName());
        assertTrue(d.isFinishing());
        assertFalse(prefs.getBoolean("finishedOnBoarding", true));
    }

    @Test
    public void signinScreenSignsInThroughTheSignInFlowAndToastsOnlyAGoodResult() {
        Signin s = Robolectric.buildActivity(Signin.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(s).getNextStartedActivityForResult();
        // Signin starts the sign-in flow as soon as it is created, using request code 123.
        assertEquals(123, request.requestCode);
        SignInScreen screen = Robolectric.buildActivity(SignInScreen.class, request.intent).setup().get();
        View form = screen.getWindow().getDecorView();
        ((EditText) find(form, w -> w instanceof EditText && "Name".equals(String.valueOf(((EditText) w).getHint())))).setText("Omar");
        ((EditText) find(form, w -> w instanceof EditText && "Email".equals(String.valueOf(((EditText) w).getHint())))).setText("omar@example.com");
        find(form, "Sign in").performClick();
        shadowOf(s).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("Signed In: Omar", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        s.onActivityResult(123, Activity.RESULT_CANCELED, null);
        s.onActivityResult(124, Activity.RESULT_OK, null);
        // A cancelled result, or another request code, shows no toast, and a null data intent is
        // accepted in both cases.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
