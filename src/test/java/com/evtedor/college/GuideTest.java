/*
 * Robolectric tests of the main drawer screen's guide and progress tabs, the college info pager
 * and the majors test. Every test starts from an installed app marked as onboarded, builds real
 * activities, drives them through clicks on their views and checks the texts, started intents and
 * loaded URLs. The helpers mainScreen, pick and infoUrls hold the repeated steps. They open a tab,
 * choose a spinner item through its popup, and collect the last URL loaded by each WebView in the
 * info pager. The progress test seeds the database itself before it opens its tab.
 */
package com.evtedor.college;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.evtedor.college.TestHost.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Set anew in setUp before each test, together with prefs.
     */
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // The preferences returned by onboarded are kept so tests can change them (the progress
        // test switches collegeID) before they open a screen that reads them.
        prefs = onboarded(app = TestHost.install());
    }

    /**
     * Runs DrawerActivity through setup, clicks the tab at the given index and idles before
     * returning, so the chosen page is filled when the caller looks up its views. Index 0 is the
     * guide tab and index 4 is the progress tab, as the tests use them.
     */
    private DrawerActivity mainScreen(int tab) {
        DrawerActivity a = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ((SmartTabLayout) a.findViewById(R.id.smart_tab)).getTabAt(tab).performClick();
        idle();
        return a;
    }

    /**
     * Chooses an item the way a user would. The click opens the spinner's ListPopupWindow, the
     * shadow hands back the most recent popup, and performItemClick must report that it handled
     * the position. Positions are zero-based.
     */
    private static void pick(MaterialSpinner spinner, int position) {
        spinner.performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.performItemClick(position));
        idle();
    }

    /**
     * Opens the college info screen for one university and college ID, passed as extras, and
     * returns the URL each pager WebView last loaded, in the order the views are found.
     */
    private List<String> infoUrls(int uni, int college) {
        Activity a = Robolectric.buildActivity(ActivityCollegeInfo.class, new Intent(app, ActivityCollegeInfo.class)
                .putExtra("uniID", uni).putExtra("collegeID", college)).setup().get();
        List<String> urls = new ArrayList<>();
        // urls.add returns true, so the predicate never matches. It serves only to visit each
        // WebView and record its URL, and the value find returns is ignored.
        find(a.findViewById(R.id.viewpager), v -> v instanceof WebView && !urls.add(shadowOf((WebView) v).getLastLoadedUrl()));
        return urls;
    }

    @Test
    public void guideTabFillsCollegesAndOpensInfoAndTest() {
        DrawerActivity a = mainScreen(0);
        MaterialSpinner uni = a.findViewById(R.id.college_info_spinner_uni);
        MaterialSpinner col = a.findViewById(R.id.college_info_spinner_col);
        assertEquals("جامعة صنعاء", uni.getText().toString());
        assertEquals("كلية طب الأسنان", col.getText().toString());

        // Choosing another university refills the college spinner and resets it to that
        // university's first college.
        pick(uni, 1); // Ibb
        assertEquals("جامعة إب", uni.getText().toString());
        assertEquals("كلية الطب والعلوم الصحية", col.getText().toString());
        pick(col, 8);
        assertEquals("كلية القانون", col.getText().toString());

        a.findViewById(R.id.college_info_button_show).performClick();
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityCollegeInfo.class.getName(), show.getComponent().getClassName());
        // Spinner positions are zero-based while the IDs start at 1. University position 1 becomes
        // uniID 2, and college position 8 becomes collegeID 9.
        assertEquals(2, show.getIntExtra("uniID", 0));
        assertEquals(9, show.getIntExtra("collegeID", 0));

        a.findViewById(R.id.college_info_button_test).performClick();
        assertEquals(Majorexam.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collegeInfoTabsLoadRemotePagesOnlineAndTheBundledPageOffline() {
        // Every page except the acceptance page embeds a code made from both IDs, university × 100
        // + college. University 2 with college 9 gives 209, and university 1 with college 14 gives
        // 114. The acceptance page depends on the university alone.
        String base = "https://college-portal.example/COLLEGE/faculty_info/";
        String acceptance = "https://exams-portal.example/COLLEGE/faculty_info/2/acceptance.html";
        assertEquals(List.of(base + "2/209/info.html", acceptance, base + "2/209/coordination.html",
                base + "2/209/differentiation.html"), infoUrls(2, 9));
        assertEquals(base + "1/114/info.html", infoUrls(1, 14).get(0));

        TestHost.offline(app);
        // Offline, the same screen still builds four tabs, and each loads the bundled page instead
        // of a remote one.
        List<String> offline = infoUrls(2, 9);
        assertEquals(4, offline.size());
        for (String url : offline) assertEquals("file:///android_asset/html/no_internet_connection.html", url);
    }

    @Test
    public void majorsTestCountsAnswersAndShowsTheLastTopCategory() {
        // The controller is kept so the test can later drive pause, restart and destroy on the
        // same activity.
        ActivityController<Majorexam> c = Robolectric.buildActivity(Majorexam.class).setup();
        Majorexam a = c.get();
        TextView counter = a.findViewById(R.id.q_count);
        ProgressBar bar = a.findViewById(R.id.stackedhorizontalprogressbar);
        for (int q = 0; q < 48; q++) {
            // Before answering question q, the counter ends with q + 1 and the progress bar equals
            // the number of questions already answered.
            assertTrue(counter.getText().toString().endsWith(": " + (q + 1)));
            assertEquals(q, bar.getProgress());
            // A: option 3 changed to option 2 on all twelve (12); C: option 3 on four (12); the
            // rest option 1
            int card = q < 12 ? R.id.card2 : q >= 30 && q < 34 ? R.id.card3 : R.id.card1;
            // The card clicked last before chk is the answer that counts, so the earlier card3
            // click on the first twelve questions must not be counted.
            if (q < 12) a.findViewById(R.id.card3).performClick();
            a.findViewById(card).performClick();
            a.findViewById(R.id.chk).performClick();
            idle();
            // leaving the app mid-test and coming back goes on where it was
            if (q == 20) c.pause().stop().restart().start().resume();
        }
        assertEquals(View.INVISIBLE, counter.getVisibility());
        assertEquals("التخصصات المناسبة :", ((TextView) a.findViewById(R.id.tchoice1)).getText().toString());
        // a tie shows the last top category in the order A to D
        assertTrue(((TextView) a.findViewById(R.id.tchoice2)).getText().toString().startsWith("تربية بدنية - خدمة اجتماعية"));
        // After the last question, the check button's label changes, and a further click finishes
        // the activity.
        assertEquals("تم ", ((TextView) a.findViewById(R.id.nextcheck)).getText().toString());

        a.findViewById(R.id.chk).performClick();
        assertTrue(a.isFinishing());
        // no question's timer outlives the closed screen
        c.pause().stop().destroy();
        // Advancing the main looper 31 seconds runs everything scheduled in that span. A next task
        // time of zero then means nothing is left queued on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void progressTabShowsExamsAndAverageOfEachSubject() {
        new DataAdapter(app).createDataBase();
        // A total of 150 over two exams gives the average 75, which the row's grade text and donut
        // progress show below.
        new DatabaseHelper(app).updateSubjectScore(2, 2, 150); // two exams, 90% and 60%
        DrawerActivity a = mainScreen(4);
        ListView list = a.findViewById(R.id.listev);
        // Four subjects belong to the onboarded college, and only the one given a score shows a
        // nonzero grade.
        assertEquals(4, list.getAdapter().getCount());
        View row = null;
        for (int i = 0; i < 4; i++) {
            View r = list.getAdapter().getView(i, null, list);
            String title = ((TextView) r.findViewById(R.id.titl_text)).getText().toString();
            // Rows are matched by title rather than by position, so the assertions don't depend on
            // the adapter's order.
            if (title.equals("أحياء - طب")) row = r;
            else {
                assertEquals("الدرجة: ( 0 ) ", ((TextView) r.findViewById(R.id.dtl_text2)).getText().toString());
                assertEquals(0f, ((DonutProgress) r.findViewById(R.id.progress_bar)).getProgress(), 0f);
            }
        }
        assertEquals("مجموع النماذج : ( 2 ) ", ((TextView) row.findViewById(R.id.dtl_text)).getText().toString());
        assertEquals("الدرجة: ( 75 ) ", ((TextView) row.findViewById(R.id.dtl_text2)).getText().toString());
        assertEquals(75f, ((DonutProgress) row.findViewById(R.id.progress_bar)).getProgress(), 0f);

        // college 3's subjects come only from the start-up sync: without them the list stays empty
        prefs.edit().putInt("collegeID", 3).commit();
        // Each mainScreen call reads collegeID again. Without synced subjects for college 3, no
        // adapter is set at all, rather than an empty one.
        assertNull(((ListView) mainScreen(4).findViewById(R.id.listev)).getAdapter());
    }
}
