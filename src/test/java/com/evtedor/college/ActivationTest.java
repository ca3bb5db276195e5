/*
 * Robolectric tests that install the app host with an onboarded user, open the activation screen
 * from the drawer and check which dialog each step shows. One test sends a code to a test server
 * that refuses it, then checks the error dialog, the logged refusal and the stored status. The
 * other marks package 2 active in the database and checks that clicking it, and clicking a package
 * while offline, stop before the code dialog. openActivationFromDrawer and pickPackage hold the
 * shared UI steps.
 */
package com.evtedor.college;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.evtedor.college.TestHost.*;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Activating a package from the drawer: the licence server refuses every code, so no package turns active. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    Application app;

    @Before
    public void setUp() {
        // The installed application is kept for string lookups and passed to onboarded.
        onboarded(app = TestHost.install());
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    @Test
    public void fourteenCharacterCodeIsRefusedAndThePackageStaysInactive() throws Exception {
        TestHost.startServer();
        ListView packages = openActivationFromDrawer();
        // One row per package of college 1.
        assertEquals(CollegeAccess.PACKAGES_01, packages.getAdapter().getCount());
        assertEquals("Package 1: not active", packages.getAdapter().getItem(0));

        AlertDialog codeDialog = pickPackage(packages, 0, R.string.dialog_activation_title);
        EditText input = (EditText) find(codeDialog.getWindow().getDecorView(), v -> v instanceof EditText);
        Button send = codeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Send stays disabled while empty and for 13 or 15 characters, and is enabled only at 14.
        assertFalse(send.isEnabled());
        input.setText("1234567890123");
        assertFalse(send.isEnabled());
        input.setText("123456789012345");
        assertFalse(send.isEnabled());
        input.setText("12345678901234");
        assertTrue(send.isEnabled());
        send.performClick();

        String error = app.getString(R.string.dialog_activation_error_title);
        // The upload runs asynchronously, so this polls until the newest dialog carries the
        // activation error title.
        await(() -> error.equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("ON UPLOAD POST EXECUTE").stream()
                .anyMatch(log -> log.msg.contains("activation code not accepted"))); // the server's refusal
        // Package 1 of college 1 stays inactive after the refusal.
        assertEquals(CollegeAccess.STATUS_DISACTIVATED, CollegeAccess.getPackageStatus(1, 1));
        assertFalse(CollegeAccess.hasActivePackage(1));
    }

    @Test
    public void activePackageAndOfflineStopBeforeTheCodeDialog() throws Exception {
        // the row as ActivationStatusUpdater writes it for an approved package (test setup only)
        MainApplication.appDatabase.activationDao().updateStatus(1, 2, CollegeAccess.STATUS_ACTIVATED,
                CollegeAccess.getDeviceHash(2));
        ListView packages = openActivationFromDrawer();
        assertEquals("Package 2: active", packages.getAdapter().getItem(1));
        pickPackage(packages, 1, R.string.dialog_activation_package_error_title);

        // Package 1 is inactive, so with the network gone its click reaches the network check.
        TestHost.offline(app);
        pickPackage(packages, 0, R.string.dialog_network_error_title);
    }

    private ListView openActivationFromDrawer() throws InterruptedException {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // Waits until any start-up dialog has closed before using the drawer.
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); // the start-up sync
        // The first ImageButton in the toolbar is taken as the drawer toggle.
        find(drawer.findViewById(R.id.toolbar), v -> v instanceof ImageButton).performClick(); // opens the drawer
        click(drawer, R.string.drawer_item_activate);
        ListView list = drawer.findViewById(R.id.activation_package_list);
        assertTrue(list.isShown());
        return list;
    }

    private static AlertDialog pickPackage(ListView packages, int position, int expectedTitle) {
        // The position is passed as the id too; the fragment's listener reads only the position.
        packages.performItemClick(packages.getChildAt(position), position, position);
        // Lets the click's pending work run so the dialog exists before it is read.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title tells which branch of the click handling ran.
        assertEquals(packages.getContext().getString(expectedTitle), shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}
