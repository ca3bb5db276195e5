/*
 * Runs the Screen test through JUnitCore, so the app starts under Robolectric, and prints the port
 * and the visible text of MainActivity's first screen. Failure traces are printed, and the process
 * exits with 0 on success and 1 otherwise.
 */
package com.evtedor.college;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: starts the server stand-in, launches MainApplication and MainActivity under Robolectric and prints the first screen. */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void start() throws Exception {
            TestHost.install();
            System.out.println("== server stand-in on port " + TestHost.startServer().port());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            print(activity.getWindow().getDecorView());
            // Reached only when nothing above has thrown.
            TestHost.stopServer();
        }

        /**
         * Walks the view tree depth first, skipping any view that isn't VISIBLE together with its
         * whole subtree. It prints every TextView with non-empty text, which includes buttons as
         * subclasses.
         */
        static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
