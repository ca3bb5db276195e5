/*
 * Runs the exam flows end to end under Robolectric against the test server started in setUp and
 * stopped in tearDown, then reads what the app stored in its tables, exam cache directory and
 * downloaded pictures. Tests go from DrawerActivity tabs or Challenge to Main2Activity editions
 * and questions and to BookmarkActivity, using started to follow each launched intent. answer
 * picks a card by its text and checks it, next dismisses the result popup, and row reads the
 * stored result of one edition or subject so scores can be compared with what was answered. setUp
 * installs and onboards the app before the server starts, so each test begins with a new install.
 */
package com.evtedor.college;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.evtedor.college.TestHost.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.ui.auth.SignInScreen;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * The right answers of subject 5's three questions in the order asked, as the first test's
     * per-question description check shows.
     */
    static final List<String> ANSWERS_5 = Arrays.asList("6", "7", "الهيدروجين");
    Application app;

    @Before
    public void setUp() throws Exception {
        onboarded(app = TestHost.install());
        TestHost.startServer();
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    /**
     * The page is found by the tag the ViewPager fragment adapter gives, android:switcher:<pager
     * id>:<position>, so position must equal the tab index.
     */
    static View tab(DrawerActivity a, int position) {
        ((SmartTabLayout) a.findViewById(R.id.smart_tab)).getTabAt(position).performClick();
        idle();
        return a.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Questions load asynchronously, so await polls until card1 exists, meaning the first question
     * has been drawn.
     */
    static Main2Activity exam(Intent intent) throws InterruptedException {
        Main2Activity m = start(Main2Activity.class, intent);
        await(() -> m.findViewById(R.id.card1) != null);
        return m;
    }

    /** Picks a card whose text is (right) or is not one of the answers, and checks it. */
    static void answer(Main2Activity m, List<String> answers, boolean right) {
        int[] cards = {R.id.card1, R.id.card2, R.id.card3, R.id.card4};
        int[] texts = {R.id.tchoice1, R.id.tchoice2, R.id.tchoice3, R.id.tchoice4};
        // With right true the first card whose text is in answers is picked, with false the first
        // card whose text is not; an empty list with false always picks card 1. If no card
        // matches, chk is clicked with nothing picked.
        for (int i = 0; i < 4; i++) {
            if (answers.contains(text(m, texts[i])) == right) {
                m.findViewById(cards[i]).performClick();
                break;
            }
        }
        m.findViewById(R.id.chk).performClick();
        idle();
    }

    /**
     * After the last question this leads to the result page, whose summary sits in tchoice2.
     */
    static void next(Main2Activity m) {
        m.findViewById(R.id.alert_button_action).performClick();
        idle();
    }

    /**
     * The extras Main2Activity reads for one sample edition: subject sid as a string, edition
     * 2018/1 and the stored status; tests pass "0" to fetch from the server and "1" to use the
     * cached copy.
     */
    static Intent sample(int sid, String status) {
        return new Intent().putExtra("result", "not").putExtra("type", "sample").putExtra("sid", "" + sid)
                .putExtra("year", "2018").putExtra("ed", "1").putExtra("status", status);
    }

    /**
     * Robolectric records which drawable resource a drawable was made from, so images are compared
     * by resource id.
     */
    static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** The edition 2018/1 (or, with totals, the subject) row of subject sid. */
    String row(int sid, boolean totals) {
        // Gives the two columns of one row as a string such as 100/100, status and result for the
        // edition or totals and correct for the subject.
        return rows(app, totals ? "SELECT totals, correct FROM subjects WHERE s_id = " + sid
                : "SELECT status, ed_result FROM tests_eds WHERE years = 2018 AND ednum = 1 AND s_id = " + sid);
    }

    @Test
    public void sampleEditionTakenToTheEndThenReopenedOffline() throws Exception {
        DrawerActivity drawer = start(DrawerActivity.class, new Intent());
        // Tab 1 is the sample exams list, and its second row is subject 5.
        ListView subjects = tab(drawer, 1).findViewById(R.id.listsub);
        subjects.getChildAt(1).performClick();
        Main2Activity editions = start(Main2Activity.class, started(drawer));
        ViewGroup grid = editions.findViewById(R.id.edtiongrid);
        // An untaken edition shows the sleeping image; the second edition needs a package, so it
        // only toasts and starts nothing.
        assertEquals(R.drawable.sleeping, resId(((ImageView) grid.getChildAt(0).findViewById(R.id.os_images)).getDrawable()));
        grid.getChildAt(1).performClick();
        assertEquals(" تحتاج تفعيل الباقة", ShadowToast.getTextOfLatestToast());
        assertNull(started(editions));

        grid.getChildAt(0).performClick();
        Main2Activity m = exam(started(editions));
        // Each right answer's popup shows that question's answer as its description.
        for (int q = 0; q < 3; q++) {
            answer(m, ANSWERS_5, true);
            assertEquals("Right answer", text(m, R.id.alert_title));
            assertEquals(ANSWERS_5.get(q), text(m, R.id.alert_description));
            next(m);
        }
        // After 3 right of 3, chk on the result page finishes the screen; the edition row then
        // holds 100 and 100 and the subject row 1 test with 100 correct.
        assertEquals("3 of 3 right (100%)", text(m, R.id.tchoice2));
        m.findViewById(R.id.chk).performClick();
        assertTrue(m.isFinishing());
        assertEquals("100/100", row(5, false));
        assertEquals("1/100", row(5, true));

        subjects.getChildAt(1).performClick();
        editions = start(Main2Activity.class, started(drawer));
        grid = editions.findViewById(R.id.edtiongrid);
        View cell = grid.getChildAt(0);
        // Reopened, the taken edition's cell shows the exlent image and its text gets the fixed
        // background colour.
        assertEquals(R.drawable.exlent, resId(((ImageView) cell.findViewById(R.id.os_images)).getDrawable()));
        assertEquals(0xffff7043, ((ColorDrawable) cell.findViewById(R.id.os_texts).getBackground()).getColor());

        // With the server stopped and the device offline, the cell passes status 100 on and the
        // questions still load from the copy cached by the first run.
        TestHost.stopServer();
        offline(app);
        cell.performClick();
        Intent again = started(editions);
        assertEquals("100", again.getStringExtra("status"));
        m = start(Main2Activity.class, again);
        idle();
        assertEquals("العدد الذري للكربون هو", text(m, R.id.tquestion1));
    }

    @Test
    public void bookmarkedPictureQuestionListedThenRemoved() throws Exception {
        // collegeID 2 is set so subject 2's pictures are used and the bookmark is labelled with
        // that college's description.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("collegeID", 2).commit();
        Main2Activity m = exam(sample(2, "0"));
        View star = lastQuestionWrong(m);
        // the answer is a downloaded picture
        assertEquals("", text(m, R.id.alert_description));
        assertTrue(m.findViewById(R.id.alert_description).getBackground() instanceof BitmapDrawable);
        // Each downloaded picture must equal the server's file byte for byte where
        // ExternalFileManager keeps it.
        for (String pic : new String[]{"s2_2018_1_q2.png", "s2_2018_1_q4.png", "s2_2018_1_a4.png"}) {
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/pics", pic).toPath()),
                    Files.readAllBytes(new ExternalFileManager().getFile(pic).toPath()));
        }
        assertEquals(R.drawable.fav_off, resId(star.getBackground()));
        star.performClick();
        assertEquals(R.drawable.fav_on, resId(star.getBackground()));
        next(m);
        // a 0% run still marks the copy as cached
        assertEquals("1/0", row(2, false));
        // The bookmark list shows the bookmarked question's text and its college.
        BookmarkActivity list = start(BookmarkActivity.class, new Intent());
        assertEquals("تأمل الشكل ثم أجب", text(list, R.id.bookmark_question_main));
        assertEquals(app.getString(R.string.ibb_description), text(list, R.id.bookmark_title_college));

        // reopened from the cache, the question shows as bookmarked and its star removes it
        TestHost.stopServer();
        // Status "1" with the server stopped loads the cached copy, and the star shows the
        // bookmark saved in the first run.
        star = lastQuestionWrong(exam(sample(2, "1")));
        assertEquals(R.drawable.fav_on, resId(star.getBackground()));
        star.performClick();
        assertEquals(R.drawable.fav_off, resId(star.getBackground()));
        list = start(BookmarkActivity.class, new Intent());
        assertTrue(list.findViewById(R.id.no_bookmarks).isShown());
        assertFalse(list.findViewById(R.id.list_bookmarks).isShown());
    }

    /** Answers the four questions of subject 2 wrongly and returns the last popup's bookmark button. */
    static View lastQuestionWrong(Main2Activity m) {
        // The empty string stands for the last question's picture answer, whose text is empty, so
        // the wrong pick skips the empty card.
        List<String> answers = Arrays.asList("الخلية", "البلاستيدات الخضراء", "46", "");
        for (int q = 0; q < 3; q++) {
            answer(m, answers, false);
            next(m);
        }
        answer(m, answers, false);
        return m.findViewById(R.id.alert_button_bookmark);
    }

    @Test
    public void randomQuizOfTheCheckedSubjects() throws Exception {
        DrawerActivity drawer = start(DrawerActivity.class, new Intent());
        View page = tab(drawer, 2);
        // Starting with no subject checked only toasts and launches nothing.
        page.findViewById(R.id.str).performClick();
        assertEquals(" اختار المادة ", ShadowToast.getTextOfLatestToast());
        assertNull(started(drawer));

        ListView list = page.findViewById(R.id.listsub);
        // Rows 0 and 1 are subjects 2 and 5, sent on as the subjects list in that order.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // a row drawn again, as after scrolling, still shows its check
        assertTrue(((CheckBox) find(list.getAdapter().getView(0, null, list), v -> v instanceof CheckBox)).isChecked());
        page.findViewById(R.id.str).performClick();
        Intent quiz = started(drawer);
        assertEquals(Arrays.asList("2", "5"), quiz.getStringArrayListExtra("subjects"));
        Main2Activity m = exam(quiz);
        // all four questions of subject 2 and three of subject 5, each with its own comment thread
        Map<String, String> threads = new HashMap<>();
        // Seven questions, four of subject 2 and three of subject 5; each popup's comment button
        // starts an intent whose questionID is stored under the answer text shown, so seven
        // distinct ids mean seven threads.
        for (int q = 0; q < 7; q++) {
            if (text(m, R.id.tquestion1).isEmpty() && text(m, R.id.tmquestion).isEmpty()) {
                // question 2 of subject 2 is a picture from a row other than the last
                assertTrue(m.findViewById(R.id.tquestion1).getBackground() instanceof BitmapDrawable);
            }
            answer(m, Arrays.asList(), false);
            m.findViewById(R.id.alert_button_comment).performClick();
            threads.put(text(m, R.id.alert_description), started(m).getStringExtra("questionID"));
            next(m);
        }
        // Cards were picked by position, so the score varies and only its format is checked; a
        // random quiz leaves subject 2's totals at 0/0.
        assertTrue(text(m, R.id.tchoice2).matches("\\d of 7 right \\(\\d+%\\)"));
        assertEquals("0/0", row(2, true));
        assertEquals(7, new HashSet<>(threads.values()).size());

        // the same question in a sample exam opens the same thread
        m = exam(sample(5, "0"));
        answer(m, ANSWERS_5, true);
        m.findViewById(R.id.alert_button_comment).performClick();
        assertEquals(threads.get("6"), started(m).getStringExtra("questionID"));
    }

    @Test
    public void emptyCachedCopyIsDownloadedAgain() throws Exception {
        // The cache file name joins subject, year and edition (5, 2018, 1); an empty copy with
        // status "1" is not used, so the question text comes from a new download.
        File cached = new File(app.getDir("exams", 0), "520181.txt");
        assertTrue(cached.createNewFile());
        Main2Activity m = exam(sample(5, "1"));
        assertEquals("العدد الذري للكربون هو", text(m, R.id.tquestion1));
    }

    @Test
    public void singlePictureOfTheLastRowIsDownloaded() throws Exception {
        // The third question of subject 6 keeps its text in tquestion1 and shows its picture as
        // the tmquestion background.
        Main2Activity m = exam(sample(6, "0"));
        for (int q = 0; q < 2; q++) {
            answer(m, Arrays.asList(), false);
            next(m);
        }
        assertEquals("القوة المؤثرة على الجسم في الشكل", text(m, R.id.tquestion1));
        assertTrue(m.findViewById(R.id.tmquestion).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void offlineExamShowsTheRetryDialogWhichClosesTheScreen() {
        // Offline, the exam shows the network error dialog, and its positive button finishes the
        // screen.
        offline(app);
        Main2Activity exam = start(Main2Activity.class, sample(2, "0"));
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_network_error_description),
                ((TextView) retry.findViewById(android.R.id.message)).getText().toString());
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void challengeNeedsAPackageThenRunsWithBothScores() throws Exception {
        DrawerActivity drawer = start(DrawerActivity.class, new Intent());
        // Tab 3 is the challenge tab; its subject card needs a package, so it only toasts.
        tab(drawer, 3).findViewById(R.id.cardsub).performClick();
        assertEquals(" تحتاج تفعيل الباقة على الأقل ", ShadowToast.getTextOfLatestToast());
        assertNull(started(drawer));

        // Challenge is started directly; row 1 is picked and str starts the quiz, passing the
        // challenge kind on as an extra.
        Challenge challenge = start(Challenge.class, new Intent().putExtra("result", "subchallenge").putExtra("type", "random"));
        ((ListView) challenge.findViewById(R.id.listsub)).getChildAt(1).performClick();
        challenge.findViewById(R.id.str).performClick();
        Intent quiz = started(challenge);
        assertEquals("subchallenge", quiz.getStringExtra("challenge"));
        Main2Activity m = exam(quiz);
        // The score fields show the user's and opponent's counts, with a leading space once
        // updated: one right answer gives " 1" and " 0".
        assertTrue(m.findViewById(R.id.usernam).isShown());
        assertEquals("0", text(m, R.id.persname));
        answer(m, ANSWERS_5, true);
        next(m);
        assertEquals(" 1", text(m, R.id.usernam));
        assertEquals(" 0", text(m, R.id.persname));
        answer(m, ANSWERS_5, false);
        assertEquals("Wrong answer", text(m, R.id.alert_title));
        next(m);
        answer(m, ANSWERS_5, true);
        next(m);
        // The summary adds both scores; 2 of 3 shows 66% because the percentage is cut, not
        // rounded.
        assertEquals("2 of 3 right (66%)\nYou: 2 Opponent: 0", text(m, R.id.tchoice2));
        // The finished challenge swaps in a layout whose first child carries the finichchallenge
        // tag, and the score fields are hidden.
        assertEquals("finichchallenge", ((ViewGroup) m.findViewById(R.id.examlay)).getChildAt(0).getTag());
        assertFalse(m.findViewById(R.id.usernam).isShown());
    }

    @Test
    public void challengeSendsASignedOutUserToSignIn() throws Exception {
        // No user is signed in after install, so Challenge sends to SignInScreen and builds its
        // subject list only after a RESULT_OK with a user signed in.
        TestHost.install();
        Intent intent = new Intent().putExtra("result", "subchallenge");
        Challenge challenge = start(Challenge.class, intent);
        Intent signIn = started(challenge);
        assertEquals(SignInScreen.class.getName(), signIn.getComponent().getClassName());
        assertNull(challenge.findViewById(R.id.listsub));
        TestHost.signIn("u1", "Ali");
        shadowOf(challenge).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("Signed In: Ali", ShadowToast.getTextOfLatestToast());
        assertNotNull(challenge.findViewById(R.id.listsub));

        // the unit challenge shows the same subjects after sign-in
        TestHost.install();
        challenge = start(Challenge.class, new Intent().putExtra("result", "unitchallenge"));
        TestHost.signIn("u1", "Ali");
        shadowOf(challenge).receiveResult(started(challenge), Activity.RESULT_OK, new Intent());
        idle();
        assertNotNull(challenge.findViewById(R.id.listsub));

        // offline there is no sign-in, only the no-connection dialog
        TestHost.install();
        // Offline, Challenge starts nothing and only shows its no-connection dialog.
        offline(app);
        challenge = start(Challenge.class, intent);
        assertNull(started(challenge));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
