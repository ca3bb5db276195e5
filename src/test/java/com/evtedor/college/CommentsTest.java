/*
 * Drives ActivityComments under Robolectric on the app state from TestHost.install: comments are
 * seeded straight into a question's comments collection, then the list, empty state, toasts and
 * loading dialog are checked. The helpers wrap the steps each check repeats. open starts the
 * screen for a question id, send types and taps send, rows counts list entries and showing counts
 * dialogs still up. Every helper ends with idle so queued callbacks have run before asserts read
 * the views.
 */
package com.evtedor.college;

import static org.junit.Assert.*;
import static com.evtedor.college.TestHost.*;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    Application app;

    @Before
    public void setUp() {
        app = TestHost.install();
    }

    /**
     * The questionID extra picks the questions document whose comments subcollection fills the
     * list.
     */
    static ActivityComments open(String questionId) {
        ActivityComments a = Robolectric.buildActivity(ActivityComments.class,
                new Intent().putExtra("questionID", questionId)).setup().get();
        idle();
        return a;
    }

    /**
     * Counts the children of comment_list's first child, so the list is one container holding the
     * rows: 1 after seeding one comment, 2 after one send.
     */
    static int rows(ActivityComments a) {
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.comment_list)).getChildAt(0)).getChildCount();
    }

    static void send(ActivityComments a, String text) {
        ((EditText) a.findViewById(R.id.commenter)).setText(text);
        a.findViewById(R.id.send_button).performClick();
        idle();
    }

    /**
     * getShownDialogs keeps dialogs even after they close, so only the ones still showing are
     * counted.
     */
    static long showing() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    @Test
    public void listsAQuestionsCommentsAndPostsOne() {
        // Seeded before the screen opens, so the first load already finds one comment.
        CollectionReference comments = FirebaseFirestore.getInstance().collection("questions").document("5_2018_1_1").collection("comments");
        comments.add(Map.<String, Object>of("username", "Mona", "comment", "why 6?", "date", "2024/01/02"));
        // Posting needs a signed-in user; the second test shows what a signed-out send does
        // instead.
        TestHost.signIn("u1", "Ali");

        ActivityComments a = open("5_2018_1_1");
        assertEquals(1, rows(a));
        assertEquals("why 6?", ((TextView) a.findViewById(R.id.comment_content)).getText().toString());
        assertFalse(a.findViewById(R.id.no_comments).isShown());

        // A good send toasts, clears the input and reloads the list, which then matches the two
        // stored documents.
        send(a, "carbon has 6 protons");
        assertEquals("Comment added", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(a));
        assertEquals("", ((EditText) a.findViewById(R.id.commenter)).getText().toString());
        assertEquals(2, comments.get().getResult().getDocuments().size());

        // leaving right after sending: the late list still lands and hides its loading dialog
        ActivityController<ActivityComments> left = Robolectric.buildActivity(ActivityComments.class,
                new Intent().putExtra("questionID", "5_2018_1_1")).setup();
        ((EditText) left.get().findViewById(R.id.commenter)).setText("and 6 electrons");
        left.get().findViewById(R.id.send_button).performClick();
        // Pausing before idle makes the send's callbacks finish after the screen left the front;
        // the list must still reach 3 and no dialog may stay up.
        left.pause();
        idle();
        assertEquals(3, rows(left.get()));
        assertEquals(0, showing());
    }

    @Test
    public void emptyQuestionThenSignedOutAndOfflinePosts() {
        // Nothing is seeded for this id, so no_comments shows and the list stays hidden.
        ActivityComments a = open("6_2018_1_2");
        assertTrue(a.findViewById(R.id.no_comments).isShown());
        assertFalse(a.findViewById(R.id.comment_list).isShown());

        // Signed out, the send stops at the toast and never opens the loading dialog.
        send(a, "hello");
        assertEquals("Sign in to comment", ShadowToast.getTextOfLatestToast());
        assertEquals(0, showing());

        TestHost.signIn("u1", "Ali");
        // Offline and signed in, the send opens its dialog, which stays up while the collection
        // stays empty.
        offline(app);
        send(a, "hello");
        assertEquals(1, showing());
        assertTrue(FirebaseFirestore.getInstance().collection("questions").document("6_2018_1_2").collection("comments").get().getResult().getDocuments().isEmpty());
    }
}
