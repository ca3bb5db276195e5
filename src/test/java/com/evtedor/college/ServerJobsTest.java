package com.evtedor.college;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtedor.college.database.ActivationHolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import college.server.CollegeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that talk to the server stand-in: feedback, editions update, university sync, version check, exam download. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    static final String UNI3_SUBJECT = "INSERT INTO subjects VALUES (32, 1, 'x', 1, 3, 0, 0)";
    Application app;

    @Before
    public void setUp() {
        app = TestHost.install();
        // the state after onboarding: activation rows seeded, college chosen, a signed-in user
        for (int college = 1; college <= 3; college++) {
            for (int pkg = 1; pkg <= 4; pkg++) {
                MainApplication.appDatabase.activationDao().insert(new ActivationHolder(college, pkg));
            }
        }
        prefs().putInt("collegeID", 1).putBoolean("finishedOnBoarding", true).commit();
        TestHost.signIn("u1", "Ali");
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    SharedPreferences stored() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    SharedPreferences.Editor prefs() {
        return stored().edit();
    }

    /** Starts the server with its data and versions.tsv saying which version codes are current. */
    static void startServer(int minimum, int latest) throws Exception {
        Path dir = RuntimeEnvironment.getTempDirectory().create("college-data");
        for (File f : new File("stubs/server/data").listFiles()) {
            if (f.isFile()) Files.copy(f.toPath(), dir.resolve(f.getName()));
        }
        Files.writeString(dir.resolve("versions.tsv"), "minimum\t" + minimum + "\nlatest\t" + latest
                + "\nmessage110\tcurrent\nmessage111\tmust update\nmessage112\tmay update\n");
        TestHost.server = CollegeServer.start(0, dir.toFile());
        System.setProperty("college.server", "http://127.0.0.1:" + TestHost.server.port());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 200 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** Runs statements on exams.db (copied from the assets first) and returns the rows of the last one. */
    String rows(String... sql) {
        new DataAdapter(app).createDataBase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("exams.db").getPath(), null, 0);
        for (int i = 0; i < sql.length - 1; i++) db.execSQL(sql[i]);
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db.rawQuery(sql[sql.length - 1], null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(i > 0 ? "/" : "").append(c.getString(i));
                sb.append(' ');
            }
        } finally {
            db.close();
        }
        return sb.toString().trim();
    }

    /** The next activity started, leaving out the permission request DrawerActivity makes. */
    static Intent started(Activity a) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) return i;
        }
        return null;
    }

    static Intent awaitStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started(a)) != null);
        return next[0];
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the drawer row showing this text. */
    static void clickDrawerItem(Activity a, int text) {
        View v = find(a.getWindow().getDecorView(), a.getString(text));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(View list, int position) {
        AdapterView<?> rows = (AdapterView<?>) list;
        rows.getAdapter().getView(position, null, rows).performClick();
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    DrawerActivity drawer(Intent intent) {
        return Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
    }

    void sendFeedback(DrawerActivity a, String text) {
        clickDrawerItem(a, R.string.drawer_item_send_feedback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        first(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void feedbackReachesTheServerWithTheStoredValues() throws Exception {
        rows(UNI3_SUBJECT, "SELECT 1");
        prefs().putString("name", "Ali").putString("lastname", "Saleh").putString("province", "Ibb").putString("school", "Nour").commit();
        CollegeServer server = TestHost.startServer();
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        sendFeedback(a, "The exams of 2018 are very helpful");
        await(() -> message(ShadowDialog.getLatestDialog()).equals("Sent feedback successfully!"));
        Map<String, String> sent = server.feedback().get(0);
        assertEquals("The exams of 2018 are very helpful", sent.get("feed"));
        assertEquals("Ali/Saleh/Ibb/Nour", sent.get("name") + "/" + sent.get("lastname") + "/" + sent.get("province") + "/" + sent.get("school"));
        assertEquals(CollegeAccess.getSignatureHash(a), sent.get("hsh"));

        TestHost.stopServer();
        sendFeedback(a, "A second message for the server");
        await(() -> message(ShadowDialog.getLatestDialog()).equals("Couldn't send feedback."));
    }

    @Test
    public void editionsUpdateInsertsNewEditionsAndResetsNewerOnes() throws Exception {
        rows(UNI3_SUBJECT, // no sync at start
                "UPDATE tests_eds SET status = 1, ed_result = 80 WHERE s_id = 2 AND years = 2018", // server has version 2
                "UPDATE tests_eds SET status = 1, ed_result = 60, version = 5 WHERE s_id = 2 AND years = 2017", "SELECT 1");
        TestHost.startServer();
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        clickDrawerItem(a, R.string.update);
        await(() -> !rows("SELECT * FROM tests_eds WHERE s_id = 6 AND years = 2016").isEmpty());
        assertEquals("6/2016/1/0/0/1", rows("SELECT * FROM tests_eds WHERE s_id = 6 AND years = 2016"));
        assertEquals("2/2018/1/0/0/2 2/2017/1/1/60/5 2/2016/1/0/0/1", rows("SELECT * FROM tests_eds WHERE s_id = 2 ORDER BY years DESC"));
    }

    @Test
    public void startSyncsUniversityThreeThenUpdatesEditions() throws Exception {
        TestHost.startServer();
        drawer(new Intent(app, DrawerActivity.class));
        await(() -> rows("SELECT s_id FROM tests_eds WHERE s_id = 38").length() > 0);
        assertEquals("32/3 34/3 37/3 38/3", rows("SELECT s_id, uni_id FROM subjects WHERE uni_id = 3 ORDER BY s_id"));
        assertEquals("38/2017/1/0/0/1 38/2018/1/0/0/1", rows("SELECT * FROM tests_eds WHERE s_id = 38 ORDER BY years"));
    }

    @Test
    public void forcedUpdateAtStartClosesTheMainScreen() throws Exception {
        startServer(2, 3);
        Intent toDrawer = started(Robolectric.buildActivity(MainActivity.class).setup().get());
        DrawerActivity a = drawer(toDrawer);
        Intent update = awaitStarted(a);
        assertEquals(AppActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("must update", update.getStringExtra("message"));
        assertTrue(a.isFinishing());
        AppActivity screen = Robolectric.buildActivity(AppActivity.class, update).setup().get();
        assertEquals("must update", ((TextView) screen.findViewById(R.id.up_desc)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.button_skip).getVisibility());
        screen.findViewById(R.id.button_download).performClick();
        Intent store = started(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void recommendedUpdateCanBeSkipped() throws Exception {
        startServer(1, 2);
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        Intent update = awaitStarted(a);
        assertFalse(a.isFinishing());
        AppActivity screen = Robolectric.buildActivity(AppActivity.class, update).setup().get();
        assertEquals("may update", ((TextView) screen.findViewById(R.id.up_desc)).getText().toString());
        screen.findViewById(R.id.button_skip).performClick();
        Intent back = started(screen);
        assertTrue(back.getBooleanExtra("skip", false) && screen.isFinishing());
        // offline the stored RU flag would reopen the update screen at once; skip leaves the check out
        TestHost.offline(app);
        assertTrue(stored().getBoolean("RU", false));
        assertFalse(drawer(back).isFinishing());
        assertNull(started(a));
    }

    @Test
    public void currentVersionClearsTheStoredFlags() throws Exception {
        prefs().putBoolean("FU", true).commit();
        TestHost.startServer(); // the shipped versions.tsv holds the manifest's versionCode as current
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        await(() -> !stored().getBoolean("FU", true));
        assertNull(started(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void offlineTheStoredFlagsDecide() throws Exception {
        TestHost.offline(app);
        prefs().putBoolean("FU", true).putBoolean("RU", true).putString("message", "stored").commit();
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        Intent update = started(a);
        assertEquals("stored", update.getStringExtra("message"));
        assertTrue(update.getBooleanExtra("FU", false));
        assertTrue(a.isFinishing());

        prefs().putBoolean("FU", false).putBoolean("RU", false).commit();
        assertNull(started(drawer(new Intent(app, DrawerActivity.class))));
    }

    @Test
    public void sampleEditionDownloadsItsExamAndPictures() throws Exception {
        TestHost.startServer();
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        clickRow(a.findViewById(R.id.listsub), 0); // the sample tab's first subject: 2
        Main2Activity grid = Robolectric.buildActivity(Main2Activity.class, started(a)).setup().get();
        clickRow(grid.findViewById(R.id.edtiongrid), 0); // its newest edition
        Main2Activity exam = Robolectric.buildActivity(Main2Activity.class, started(grid)).setup().get();
        await(() -> find(exam.findViewById(R.id.examlay), "الوحدة الأساسية لبناء الكائن الحي هي") != null);
        for (String pic : new String[]{"s2_2018_1_q4.png", "s2_2018_1_a4.png"}) {
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/pics", pic).toPath()),
                    Files.readAllBytes(new ExternalFileManager().getFile(pic).toPath()));
        }
        assertEquals("1", rows("SELECT status FROM tests_eds WHERE s_id = 2 AND years = 2018"));
    }

    @Test
    public void randomQuizDownloadsItsExamAndPictures() throws Exception {
        TestHost.startServer().seed(5982); // draws the rows of subject 2 in the order 3, 2, 1, 4 (the picture row last)
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        View start = a.findViewById(R.id.str);
        clickRow(((View) start.getParent()).findViewById(R.id.listsub), 0); // checks the first subject
        start.performClick();
        Intent quiz = awaitStarted(a);
        assertEquals("[2]", quiz.getStringArrayListExtra("subjects").toString());
        Main2Activity exam = Robolectric.buildActivity(Main2Activity.class, quiz).setup().get();
        await(() -> find(exam.findViewById(R.id.examlay), "عدد الكروموسومات في الخلية الجسمية للإنسان") != null);
        assertTrue(new ExternalFileManager().getFile("s2_2018_1_a4.png").length() > 0);
    }

    @Test
    public void offlineExamShowsTheRetryDialogWhichClosesTheScreen() {
        TestHost.offline(app);
        Intent sample = new Intent(app, Main2Activity.class).putExtra("result", "not").putExtra("type", "sample")
                .putExtra("sid", "2").putExtra("year", "2018").putExtra("ed", "1");
        Main2Activity exam = Robolectric.buildActivity(Main2Activity.class, sample).setup().get();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_network_error_description), message(retry));
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exam.isFinishing());
    }
}
