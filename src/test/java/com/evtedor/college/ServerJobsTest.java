/*
 * Robolectric tests of the drawer's network jobs against a CollegeServer run on TestHost's port:
 * sending feedback, updating exam editions, the start-up sync of university 3's subjects, and the
 * version check that can open AppActivity. A test seeds database rows, starts the server with the
 * shipped data or with its own versions.tsv, opens DrawerActivity, and then waits for the outcome
 * in the database, preferences, dialogs or started intents. tearDown stops the server after each
 * test.
 */
package com.evtedor.college;

import static org.junit.Assert.*;
import static com.evtedor.college.TestHost.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import college.server.CollegeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that talk to the server stand-in: feedback, editions update, university sync, version check. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * A university-3 subject row. The editions test inserts it beforehand so the start-up sync
     * stays out of the way.
     */
    static final String UNI3_SUBJECT = "INSERT INTO subjects VALUES (32, 1, 'x', 1, 3, 0, 0)";
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = onboarded(app = TestHost.install());
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    /** Starts the server with its data and versions.tsv saying which version codes are current. */
    static void startServer(int minimum, int latest) throws Exception {
        // Only regular files are copied into a fresh temp directory, and versions.tsv is then
        // written over them. The message rows give the texts this class asserts: minimum 2 with
        // latest 3 gives "must update", and minimum 1 with latest 2 gives "may update".
        Path dir = RuntimeEnvironment.getTempDirectory().create("college-data");
        for (File f : new File("stubs/server/data").listFiles()) {
            if (f.isFile()) Files.copy(f.toPath(), dir.resolve(f.getName()));
        }
        Files.writeString(dir.resolve("versions.tsv"), "minimum\t" + minimum + "\nlatest\t" + latest
                + "\nmessage110\tcurrent\nmessage111\tmust update\nmessage112\tmay update\n");
        TestHost.server = CollegeServer.start(TestHost.SERVER_PORT, dir.toFile());
    }

    /**
     * Polls until the activity starts something. The one-element array carries the intent out of
     * the lambda.
     */
    static Intent awaitStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started(a)) != null);
        return next[0];
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    DrawerActivity drawer(Intent intent) {
        return Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
    }

    /**
     * Opens the feedback dialog from the drawer, types into the first EditText found in it, and
     * presses the positive button. The send happens asynchronously, so callers await the result
     * dialog.
     */
    void sendFeedback(DrawerActivity a, String text) {
        click(a, R.string.drawer_item_send_feedback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void feedbackReachesTheServerWithTheStoredValues() throws Exception {
        rows(app, UNI3_SUBJECT, "SELECT 1");
        prefs.edit().putString("name", "Ali").putString("lastname", "Saleh").putString("province", "Ibb").putString("school", "Nour").commit();
        CollegeServer server = TestHost.startServer();
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        sendFeedback(a, "The exams of 2018 are very helpful");
        await(() -> message(ShadowDialog.getLatestDialog()).equals("Sent feedback successfully!"));
        Map<String, String> sent = server.feedback().get(0);
        assertEquals("The exams of 2018 are very helpful", sent.get("feed"));
        assertEquals("Ali/Saleh/Ibb/Nour", sent.get("name") + "/" + sent.get("lastname") + "/" + sent.get("province") + "/" + sent.get("school"));
        // hsh carries the app's signature hash as computed by CollegeAccess.
        assertEquals(CollegeAccess.getSignatureHash(a), sent.get("hsh"));

        TestHost.stopServer();
        // With the server stopped, the same action ends in the failure message instead.
        sendFeedback(a, "A second message for the server");
        await(() -> message(ShadowDialog.getLatestDialog()).equals("Couldn't send feedback."));
    }

    @Test
    public void editionsUpdateInsertsNewEditionsAndResetsNewerOnes() throws Exception {
        rows(app, UNI3_SUBJECT, // no sync at start
                "UPDATE tests_eds SET status = 1, ed_result = 80 WHERE s_id = 2 AND years = 2018", // server has version 2
                "UPDATE tests_eds SET status = 1, ed_result = 60, version = 5 WHERE s_id = 2 AND years = 2017", "SELECT 1");
        TestHost.startServer();
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        click(a, R.string.update);
        await(() -> !rows(app, "SELECT * FROM tests_eds WHERE s_id = 6 AND years = 2016").isEmpty());
        // Fields are joined by "/", with s_id and year first and the version last. Edition 6/2016
        // is inserted with version 1.
        assertEquals("6/2016/1/0/0/1", rows(app, "SELECT * FROM tests_eds WHERE s_id = 6 AND years = 2016"));
        // The 2018 row loses its status 1 and result 80 and takes version 2. The 2017 row, at
        // local version 5, keeps its result of 60.
        assertEquals("2/2018/1/0/0/2 2/2017/1/1/60/5 2/2016/1/0/0/1", rows(app, "SELECT * FROM tests_eds WHERE s_id = 2 ORDER BY years DESC"));
    }

    @Test
    public void startSyncsUniversityThreeThenUpdatesEditions() throws Exception {
        TestHost.startServer();
        drawer(new Intent(app, DrawerActivity.class));
        // Subject 38's editions are awaited because they appear only after the sync has inserted
        // the subject and the editions update has run.
        await(() -> rows(app, "SELECT s_id FROM tests_eds WHERE s_id = 38").length() > 0);
        assertEquals("32/3 34/3 37/3 38/3", rows(app, "SELECT s_id, uni_id FROM subjects WHERE uni_id = 3 ORDER BY s_id"));
        assertEquals("38/2017/1/0/0/1 38/2018/1/0/0/1", rows(app, "SELECT * FROM tests_eds WHERE s_id = 38 ORDER BY years"));
    }

    @Test
    public void forcedUpdateAtStartClosesTheMainScreen() throws Exception {
        startServer(2, 3);
        // The drawer is opened with the intent MainActivity started, as a real launch would.
        Intent toDrawer = started(Robolectric.buildActivity(MainActivity.class).setup().get());
        DrawerActivity a = drawer(toDrawer);
        Intent update = awaitStarted(a);
        assertEquals(AppActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("must update", update.getStringExtra("message"));
        assertTrue(a.isFinishing());
        AppActivity screen = Robolectric.buildActivity(AppActivity.class, update).setup().get();
        assertEquals("must update", ((TextView) screen.findViewById(R.id.up_desc)).getText().toString());
        // A forced update hides the skip button, leaving only the download.
        assertEquals(View.GONE, screen.findViewById(R.id.button_skip).getVisibility());
        screen.findViewById(R.id.button_download).performClick();
        Intent store = started(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Download opens the store page through ACTION_VIEW.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void recommendedUpdateCanBeSkipped() throws Exception {
        startServer(1, 2);
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        Intent update = awaitStarted(a);
        // A recommended update leaves the drawer open under the update screen.
        assertFalse(a.isFinishing());
        AppActivity screen = Robolectric.buildActivity(AppActivity.class, update).setup().get();
        assertEquals("may update", ((TextView) screen.findViewById(R.id.up_desc)).getText().toString());
        screen.findViewById(R.id.button_skip).performClick();
        Intent back = started(screen);
        // Skip returns to the drawer with the skip extra set and closes the update screen.
        assertTrue(back.getBooleanExtra("skip", false) && screen.isFinishing());
        // offline the stored RU flag would reopen the update screen at once; skip leaves the check out
        TestHost.offline(app);
        // RU stays stored after the skip; only the skip extra keeps it from acting.
        assertTrue(prefs.getBoolean("RU", false));
        assertFalse(drawer(back).isFinishing());
        assertNull(started(a));
    }

    @Test
    public void currentVersionClearsTheStoredFlags() throws Exception {
        prefs.edit().putBoolean("FU", true).commit();
        TestHost.startServer(); // the shipped versions.tsv holds the manifest's versionCode as current
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        // A server reply naming the current version clears the stored FU flag, and no update
        // screen opens.
        await(() -> !prefs.getBoolean("FU", true));
        assertNull(started(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void offlineTheStoredFlagsDecide() throws Exception {
        TestHost.offline(app);
        // Offline, the stored FU, RU and message decide the outcome: FU true opens the update
        // screen with the stored message and closes the drawer.
        prefs.edit().putBoolean("FU", true).putBoolean("RU", true).putString("message", "stored").commit();
        DrawerActivity a = drawer(new Intent(app, DrawerActivity.class));
        Intent update = started(a);
        assertEquals("stored", update.getStringExtra("message"));
        assertTrue(update.getBooleanExtra("FU", false));
        assertTrue(a.isFinishing());

        prefs.edit().putBoolean("FU", false).putBoolean("RU", false).commit();
        // With both flags false, the drawer starts nothing.
        assertNull(started(drawer(new Intent(app, DrawerActivity.class))));
    }
}
