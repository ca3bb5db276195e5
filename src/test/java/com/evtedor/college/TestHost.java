/*
 * Shared setup for the app's Robolectric tests. install() prepares the package, media playback and
 * Firebase state; startServer and stopServer keep one CollegeServer in a static field; onboarded
 * seeds activation rows and preferences so an activity starts past onboarding. The view helpers
 * walk the window's view tree depth first by text or content description, click the nearest
 * listening ancestor, then drain the main looper. await polls a condition while running the main
 * looper, and started skips permission-request intents. rows runs SQL on exams.db after
 * DataAdapter prepares it and returns the last query's rows as one string.
 */
package com.evtedor.college;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtedor.college.database.ActivationHolder;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import college.server.CollegeServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the host gives the app in every test: a signed install, playable sounds, the server stand-in, a fresh account store. */
final class TestHost {
    /**
     * Shared by every test in the JVM; startServer replaces it without stopping an earlier server,
     * so pair each start with stopServer.
     */
    static CollegeServer server;

    private TestHost() {
    }

    /** The app's server hosts resolve to this machine (the build's hosts file); their HTTPS port. */
    static final int SERVER_PORT = 443;

    /** Call first in each test: installs the package with a certificate, as an installer would. */
    static Application install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Gives the package exactly one signature, so code that reads the package's signatures
        // gets a non-empty array.
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4, 5, 6, 7, 8})};
        // Every media source reports a 200 ms duration and no preparation delay, so sounds can be
        // prepared and played at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Clears the user and the Firestore local data that an earlier test in the same JVM may
        // have left.
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.getInstance().clearPersistence();
        return app;
    }

    /** Starts the server stand-in on the app's server hosts with the bundled data. */
    static CollegeServer startServer() throws IOException {
        // The data folder is a relative path, so it resolves against the working directory, and
        // tests must run from the directory that holds stubs.
        server = CollegeServer.start(SERVER_PORT, new File("stubs/server/data"));
        return server;
    }

    static void stopServer() {
        // Does nothing when no server is running, so it can run after a test whose startServer
        // failed.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static FirebaseUser signIn(String uid, String name) {
        FirebaseUser user = new FirebaseUser(uid, name, "password", null);
        FirebaseAuth.getInstance().setCurrentUser(user);
        return user;
    }

    static void offline(Context context) {
        // With no active network, getActiveNetworkInfo on this context's ConnectivityManager
        // returns null from then on.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The state after onboarding: the package rows MainActivity seeds, college 1 chosen, Ali signed in. */
    static SharedPreferences onboarded(Context app) {
        // Inserts 12 rows: packages 1 to 4 for each of colleges 1 to 3.
        for (int college = 1; college <= 3; college++) {
            for (int pkg = 1; pkg <= 4; pkg++) {
                MainApplication.appDatabase.activationDao().insert(new ActivationHolder(college, pkg));
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, unlike apply, so an activity started next reads these
        // values.
        prefs.edit().putInt("collegeID", 1).putBoolean("finishedOnBoarding", true).commit();
        signIn("u1", "Ali");
        return prefs;
    }

    static void idle() {
        // Runs the tasks that are due on the main looper, including callbacks they post, until
        // none are left.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for at most 10 s of background work. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks before idling, so a condition that already holds costs no wait.
        boolean ok = done.getAsBoolean();
        // 200 rounds of 50 ms give the 10 s limit; the sleep lets background threads progress
        // between looper runs.
        for (int i = 0; i < 200 && !ok; i++) {
            idle();
            Thread.sleep(50);
            ok = done.getAsBoolean();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(ok);
    }

    /** The first view under v, depth first, that is wanted. */
    static View find(View v, Predicate<View> wanted) {
        // The root counts too, so find can return v itself.
        if (wanted.test(v)) {
            return v;
        }
        // Children are searched in index order, each subtree before the next sibling, so the match
        // earliest in a pre-order walk wins; a view that is not a ViewGroup has nothing to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view showing (or described by) text. */
    static View find(View v, String text) {
        // String.valueOf turns a missing content description into the word null, so such a view
        // never matches unless text is that word.
        return find(v, w -> text.equals(String.valueOf(w.getContentDescription()))
                || w instanceof TextView && text.equals(((TextView) w).getText().toString()));
    }

    /** Taps the row (drawer item, profile, button) showing the string text. */
    static void click(Activity a, int text) {
        // The string resource is resolved through the activity, then the whole window is searched;
        // if no view matches, v is null and the loop below throws.
        View v = find(a.getWindow().getDecorView(), a.getString(text));
        // Climbs from the label to the nearest ancestor with a click listener, since a row often
        // listens on its container rather than on its text.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs what the click posted, so its effects are visible when click returns.
        idle();
    }

    /** The next activity the app started, past its permission requests. */
    static Intent started(Activity a) {
        // Each call consumes one recorded start, and discarded permission requests are gone too,
        // so the next call sees the start after this one.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** Runs statements on exams.db (copied from the assets first) and returns the rows of the last one. */
    static String rows(Context app, String... sql) {
        // Runs before opening, so the file exists at the database path.
        new DataAdapter(app).createDataBase();
        // Flag 0 is OPEN_READWRITE, which the earlier statements need when they change data.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("exams.db").getPath(), null, 0);
        // All but the last statement run without results; at least one statement must be given,
        // because the last one is always run as the query.
        for (int i = 0; i < sql.length - 1; i++) db.execSQL(sql[i]);
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db.rawQuery(sql[sql.length - 1], null)) {
            while (c.moveToNext()) {
                // Columns are joined with a slash and rows with a space, so rows (1, a) and (2, b)
                // give "1/a 2/b" after the trailing space is trimmed; a null column appears as the
                // word null.
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(i > 0 ? "/" : "").append(c.getString(i));
                sb.append(' ');
            }
        } finally {
            // Closes the database even when the query throws, so the connection is not left open.
            db.close();
        }
        return sb.toString().trim();
    }
}
