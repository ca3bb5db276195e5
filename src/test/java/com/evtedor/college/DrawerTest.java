/*
 * Runs DrawerActivity under Robolectric after each setUp installs the test host, turns on touch
 * mode, keeps the preferences from onboarded for later asserts and takes the app offline. Helpers
 * open the drawer with the toolbar's child at index 1, find views by their shown text, send back
 * key pairs, count intro prompt overlays on the decor view and tap the newest one at a target's
 * centre. Each test then follows one feature through the fragment back stack, the next started
 * intent or the stored preferences. start idles after setup, so drawer contents and prompts exist
 * before any assert.
 */
package com.evtedor.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evtedor.college.TestHost.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toolbar;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** The main screen: drawer, its items, switch college, switch language, tabs and their prompts, rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = TestHost.install();
        // Prompts and clicks are driven by touch; without touch mode the framework would handle
        // focus and clicks differently from a phone.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a phone used by touch
        prefs = onboarded(app);
        offline(app);
    }

    /**
     * Returns the controller, not the activity, so a test can reach the new instance after the
     * activity is recreated; a null intent goes straight to buildActivity.
     */
    private static ActivityController<DrawerActivity> start(Intent intent) {
        ActivityController<DrawerActivity> c = Robolectric.buildActivity(DrawerActivity.class, intent).setup();
        idle();
        return c;
    }

    private static DrawerActivity start() {
        return start(null).get();
    }

    /**
     * Searches the whole decor view, drawer included, for the localized text of a string resource,
     * so it follows the current language; it gives null when no view shows the text, which the
     * promo test relies on.
     */
    private static View find(Activity a, int text) {
        return TestHost.find(a.getWindow().getDecorView(), a.getString(text));
    }

    /** Opens the drawer from the toolbar and taps the item (or header profile) labelled text. */
    private static void pick(Activity a, int text) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        // The drawer is opened first so the item is laid out and shown when click taps it by its
        // label.
        click(a, text);
    }

    /**
     * Both down and up are sent because the back action is taken on key release; idle lets the
     * drawer close or the fragment pop before asserts.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Counts only direct children of the decor view whose class name ends in PromptView, so intro
     * overlays are counted and the content tree is not.
     */
    private static int prompts(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            n += decor.getChildAt(i).getClass().getName().endsWith("PromptView") ? 1 : 0;
        }
        return n;
    }

    /** Taps the newest prompt on its target. */
    private static void tapPrompt(Activity a, View target) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The newest prompt is the last child added to the decor view.
        View prompt = decor.getChildAt(decor.getChildCount() - 1);
        int[] t = new int[2];
        int[] p = new int[2];
        target.getLocationInWindow(t);
        prompt.getLocationInWindow(p);
        long now = SystemClock.uptimeMillis();
        // The point is the target's centre in the prompt's own frame: target window position minus
        // prompt window position plus half the size, e.g. a 40x40 target at (100,50) with the
        // prompt at (0,24) gives (120,46). Only an ACTION_UP is sent.
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                t[0] - p[0] + target.getWidth() / 2f, t[1] - p[1] + target.getHeight() / 2f, 0));
    }

    /**
     * Dialogs of other classes are skipped by the instanceof check; null means no rate prompt is
     * up now.
     */
    private static AlertDialog rateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.support.v7.app.AlertDialog && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void toolbarButtonOpensTheDrawerAndBackClosesItBeforeLeaving() {
        // My account lives in the drawer, so it shows only once the toolbar button opens it; the
        // first back closes the drawer and only the second finishes the activity.
        DrawerActivity a = start();
        View item = find(a, R.string.drawer_item_my_account);
        assertFalse(item.isShown());
        ((Toolbar) a.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        assertTrue(item.isShown());
        back(a);
        assertFalse(item.isShown());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreenInPlaceOfThePreviousOne() {
        DrawerActivity a = start();
        pick(a, R.string.drawer_item_about_evtedor);
        ImageView card = a.findViewById(R.id.about_content_card);
        assertTrue(card.isShown());
        assertNotNull(card.getDrawable());
        // Drawer pages go on the fragment back stack in place of the previous page, so the count
        // stays at 1 after the second pick instead of growing.
        assertEquals(1, a.getFragmentManager().getBackStackEntryCount());

        pick(a, R.string.drawer_item_privacy_policy);
        WebView page = a.findViewById(R.id.about_html_view);
        assertTrue(page.isShown());
        assertEquals("file:///android_asset/html/privacy-policy.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(1, a.getFragmentManager().getBackStackEntryCount());

        pick(a, R.string.drawer_item_allemny);
        // The card of this page opens the store listing with ACTION_VIEW rather than showing more
        // content.
        a.findViewById(R.id.about_content_card).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.eisharplus.ep", store.getDataString());

        back(a); // back leaves the page for the tabs
        assertEquals(0, a.getFragmentManager().getBackStackEntryCount());
        assertTrue(a.findViewById(R.id.smart_tab).isShown());
        assertFalse(a.isFinishing());
    }

    @Test
    public void bookmarksAndShareStartTheirActivities() {
        DrawerActivity a = start();
        pick(a, R.string.drawer_item_bookmarks);
        // These two items start other activities, leaving the back stack untouched; share wraps an
        // ACTION_SEND in a chooser whose text ends with the app's store link.
        assertEquals(BookmarkActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        pick(a, R.string.drawer_item_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.evtedor.college"));
    }

    @Test
    public void promoItemsAreLeftOutWhenTheirAppsAreInstalled() {
        // With this package installed the exam promo item is left out of the drawer, while the
        // other promo item, whose app is not installed, stays.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.eshhar.sign";
        shadowOf(app.getPackageManager()).installPackage(info);
        DrawerActivity a = start();
        assertNull(find(a, R.string.drawer_item_exam));
        assertNotNull(find(a, R.string.drawer_item_allemny));
    }

    @Test
    public void switchingCollegeStoresItAndRestartsWithIt() {
        DrawerActivity a = start();
        pick(a, R.string.ibb_description); // the header's Ibb profile
        // Ibb is stored as collegeID 2 and the activity finishes so the app can restart through
        // MainActivity.
        assertEquals(2, prefs.getInt("collegeID", -1));
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // MainActivity runs on the restart intent and the activity it starts next is the
        // DrawerActivity to inspect; its sample exam list carries college id "2" as a string and
        // starts with subject 19.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        DrawerActivity b = start(shadowOf(main).getNextStartedActivity()).get();
        ListView list = b.findViewById(R.id.listsub); // the sample exams tab
        RadioAdapter subjects = (RadioAdapter) list.getAdapter();
        assertEquals("2", subjects.collegeId);
        assertEquals(19, subjects.subjectIds[0]); // Ibb's first subject
    }

    @Test
    public void switchingLanguageGoesToArabicRightToLeftAndBack() {
        // The controller is kept because the switch recreates the activity; after idle c.get()
        // returns the new instance, whose title and layout direction show the Arabic right-to-left
        // set-up, and a second switch brings back English left-to-right.
        ActivityController<DrawerActivity> c = start(null);
        pick(c.get(), R.string.drawer_item_switch_language);
        idle();
        DrawerActivity ar = c.get();
        Toolbar toolbar = ar.findViewById(R.id.toolbar);
        assertEquals("دليل الكليات", toolbar.getTitle().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, ar.findViewById(R.id.drawer_activity).getLayoutDirection());

        pick(ar, R.string.drawer_item_switch_language);
        idle();
        DrawerActivity en = c.get();
        assertEquals("College guide", ((Toolbar) en.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, en.findViewById(R.id.drawer_activity).getLayoutDirection());
    }

    @Test
    public void tabsSetTheTitleAndShowEachIntroUntilItIsTapped() {
        DrawerActivity a = start();
        SmartTabLayout tabs = a.findViewById(R.id.smart_tab);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        int[] titles = {R.string.unv_guide, R.string.title_page_sample_exam, R.string.title_page_random_quiz,
                R.string.title_page_challenge, R.string.title_page_my_progress};
        int before = prompts(a); // the drawer button's own intro
        // Tabs are visited from 4 down to 0: tab 4 adds no prompt beyond the drawer button's,
        // while tabs 3 to 0 each add one that tapping on its tab removes.
        for (int i = 4; i >= 0; i--) {
            assertNotNull(((ImageView) tabs.getTabAt(i)).getDrawable());
            tabs.getTabAt(i).performClick();
            idle();
            assertEquals(a.getString(titles[i]), toolbar.getTitle().toString());
            assertEquals(i == 4 ? before : before + 1, prompts(a));
            if (i < 4) {
                tapPrompt(a, tabs.getTabAt(i));
                assertEquals(before, prompts(a));
            }
        }
        // Revisiting tabs 1 and 0 shows no prompt again, and the guide prompt is stored as seen.
        tabs.getTabAt(1).performClick();
        tabs.getTabAt(0).performClick();
        idle();
        assertEquals(before, prompts(a)); // tapped ones do not come back
        assertTrue(prefs.getBoolean("prompt_guide", false));
    }

    @Test
    public void ratePromptAfterFiveBackPressesAskLaterCountsAgainRateStopsIt() {
        // Five back presses that only close the drawer are counted, but the dialog shows on the
        // next start, not in the current activity. Ask later hides it, the next start has none and
        // five more backs bring it back; rating opens the market link and later starts show
        // nothing.
        DrawerActivity a = start();
        for (int i = 0; i < 5; i++) {
            ((Toolbar) a.findViewById(R.id.toolbar)).getChildAt(1).performClick();
            back(a); // closes the drawer
        }
        assertNull(rateDialog());
        start();
        AlertDialog dialog = rateDialog();
        assertEquals(a.getString(R.string.rate_app_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // ask later
        idle();
        assertFalse(dialog.isShowing());
        DrawerActivity b = start();
        assertNull(rateDialog());
        for (int i = 0; i < 5; i++) {
            back(b);
        }
        DrawerActivity c = start();
        rateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.evtedor.college", shadowOf(c).getNextStartedActivity().getDataString());
        start();
        assertNull(rateDialog());
    }
}
