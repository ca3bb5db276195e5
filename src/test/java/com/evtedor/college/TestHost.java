package com.evtedor.college;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.p;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.IOException;

import college.server.CollegeServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the host gives the app in every test: a signed install, playable sounds, the server stand-in, a fresh account store. */
final class TestHost {
    static CollegeServer server;

    private TestHost() {
    }

    /** Call first in each test: installs the package with a certificate, as an installer would, and points the app at no server. */
    static Application install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4, 5, 6, 7, 8})};
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.a().clearPersistence();
        System.setProperty("college.server", "http://127.0.0.1:1");
        return app;
    }

    /** Starts the server stand-in on a free port with the bundled data, and points the app at it. */
    static CollegeServer startServer() throws IOException {
        server = CollegeServer.start(0, new File("stubs/server/data"));
        System.setProperty("college.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.setProperty("college.server", "http://127.0.0.1:1");
    }

    static p signIn(String uid, String name) {
        p user = new p(uid, name, "password", null);
        FirebaseAuth.getInstance().setCurrentUser(user);
        return user;
    }

    static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
