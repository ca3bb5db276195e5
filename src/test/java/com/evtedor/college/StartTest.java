/*
 * Checks the first launch of MainActivity: it seeds the mint table in the college database and
 * shows the two language buttons, and the English one leads to onboarding.
 */
package com.evtedor.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartSeedsPackagesAndOffersTheLanguages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Opens the app's own database file directly, with flags 0, which is read-write.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("college").getPath(), null, 0);
        Cursor rows = db.rawQuery("SELECT collegeID, COUNT(*) FROM mint GROUP BY collegeID ORDER BY collegeID", null);
        StringBuilder counts = new StringBuilder();
        while (rows.moveToNext()) {
            // Each group is written as collegeID:count followed by a space, so the expected string
            // ends with one.
            counts.append(rows.getInt(0)).append(':').append(rows.getInt(1)).append(' ');
        }
        rows.close();
        // four packages for each college, and the second block's rows for colleges 2 and 3
        assertEquals("1:4 2:8 3:8 ", counts.toString());

        assertTrue(activity.findViewById(R.id.button_en).isShown());
        assertTrue(activity.findViewById(R.id.button_ar).isShown());
        activity.findViewById(R.id.button_en).performClick();
        // Choosing English leads straight to onboarding on a first start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }
}
