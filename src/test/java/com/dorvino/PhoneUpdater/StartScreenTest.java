/*
 * Robolectric tests of the start screen. launch() builds a fresh activity through setup, and
 * dialogs, toasts and started activities are read from Robolectric's shadows. Approval and the
 * launch count both live in shared preferences, so a test that launches several times sees its own
 * earlier launches. Approval is kept in the default preferences file and the count in the rate
 * prompt's own file. One test swaps in a security manager to catch System.exit, and another swaps
 * in a paused executor to see whether a launch queued background work.
 */
package com.dorvino.PhoneUpdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

/** The start screen, its approval dialog, its buttons, the rate prompt and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    static Red_MyStartActivity launch() {
        return Robolectric.buildActivity(Red_MyStartActivity.class).setup().get();
    }

    /**
     * Pops the next recorded start, or returns null if none is left.
     */
    static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void approvalYesIsRememberedSoARelaunchAsksNoMore() {
        Red_MyStartActivity start = launch();
        AlertDialog approval = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the dialog's own dial_yes view found inside its layout, rather than a standard
        // dialog button.
        approval.findViewById(R.id.dial_yes).performClick();
        assertFalse(approval.isShowing());
        assertEquals("approved", PreferenceManager.getDefaultSharedPreferences(start).getString("str_approved", ""));
        launch();
        // The relaunch shows no new approval dialog, so the latest dialog is still the one from
        // the first launch.
        assertSame(approval, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void approvalNoClosesTheApp() {
        Red_MyStartActivity start = launch();
        // A security manager that allows everything except exit turns System.exit into an
        // exception the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dial_no).performClick();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally so the JVM's own exit is not blocked afterwards, even if the
            // assertions fail.
            System.setSecurityManager(null);
        }
        // Checked after the exit attempt, so the activity must call finish before System.exit.
        assertTrue(start.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreensAndLinks() {
        Red_MyStartActivity start = launch();
        LinearLayout ads = start.findViewById(R.id.google_nativelay);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
        // Launch must request permission to write external storage.
        assertTrue(Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Launch must save the screen width in the default preferences.
        assertNotEquals(0, PreferenceManager.getDefaultSharedPreferences(start).getInt("screenWidth", 0));
        // Clears the starts made during launch, so each next() below matches its own click.
        shadowOf(start).clearNextStartedActivities();

        start.findViewById(R.id.start).performClick();
        assertEquals(Red_MainActivity.class.getName(), next(start).getComponent().getClassName());
        start.findViewById(R.id.privacy).performClick();
        assertEquals(Red_Privacy_Policy_activity.class.getName(), next(start).getComponent().getClassName());
        start.findViewById(R.id.share).performClick();
        Intent chooser = next(start);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sent through the chooser must end with this app's store details path.
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.dorvino.PhoneUpdater"));
        start.findViewById(R.id.more).performClick();
        assertEquals(Red_MyStartActivity.moreapp, next(start).getDataString());
        start.findViewById(R.id.rateapp).performClick();
        // rateapp uses an http store page, unlike the market: link used by the rate prompt.
        assertEquals("http://play.google.com/store/apps/details?id=com.dorvino.PhoneUpdater", next(start).getDataString());

        ConnectivityManager network = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, rateapp must show a toast and start nothing.
        shadowOf(network).setActiveNetworkInfo(null);
        start.findViewById(R.id.rateapp).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(next(start));

        start.onBackPressed();
        assertEquals(ThankyouActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());

        Red_MyStartActivity other = launch();
        // The broadcast is delivered when the looper idles, and it must finish a start screen that
        // is still open.
        other.sendBroadcast(new Intent(Red_MyStartActivity.ACTION_CLOSE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void counterIsPostedOnFirstLaunchOnlyAndRatingIsAskedOnTheThird() {
        // The four launches share preferences within this test, so the launch count rises from 1
        // to 4.
        for (int launch = 1; launch <= 4; launch++) {
            PausedExecutorService executor = new PausedExecutorService();
            // The paused executor queues AsyncTasks without running them, so hasQueuedTasks shows
            // whether this launch started one. Only the first launch may do so.
            ShadowPausedAsyncTask.overrideExecutor(executor);
            Red_MyStartActivity start = launch();
            assertEquals("launch " + launch, launch == 1, executor.hasQueuedTasks());
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // The approval dialog has a dial_yes view and the rating dialog does not, which is how
            // the two are told apart.
            boolean rating = latest.findViewById(R.id.dial_yes) == null;
            assertEquals("launch " + launch, launch == 3, rating);
            if (rating) {
                assertEquals("Rate Phone Updater", shadowOf(latest).getTitle().toString());
                // Choosing Rate sets dontshowagain, which is why launch 4 shows no rating dialog.
                latest.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // No ActivityNotFoundException is raised here, so the market: link itself is the
                // one started.
                assertEquals("market://details?id=com.dorvino.PhoneUpdater", next(start).getDataString());
            }
        }
    }
}
