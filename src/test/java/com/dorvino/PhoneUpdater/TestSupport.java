/*
 * Reads the text of a TextView found by id under a view or an activity's window, and polls a
 * condition while running the main looper so background work can post its results.
 */
package com.dorvino.PhoneUpdater;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Helpers the tests share: a text on screen, and waiting for a background task's result. */
public class TestSupport {
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each of up to 200 rounds first runs pending main-thread work, then checks the condition,
     * then sleeps 50 ms. A condition that never holds fails after about 10 seconds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
