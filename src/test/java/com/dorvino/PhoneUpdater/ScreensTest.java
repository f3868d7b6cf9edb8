/*
 * Robolectric tests that drive the menu, detail, web and exit screens by clicking their views.
 * They check the intents, result codes and views those clicks produce. Activities are built with
 * setup(), which takes them through to resumed. A later screen is then built from the exact intent
 * an earlier screen started, so whatever that intent carries reaches the new screen. Each click is
 * read back through the activity's queue of recorded starts, and each read pops one entry, so a
 * start that is not read stays queued for the next read.
 */
package com.dorvino.PhoneUpdater;

import static com.dorvino.PhoneUpdater.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvino.PhoneUpdater.Red_installed.AppUpdaterActivity;
import com.dorvino.PhoneUpdater.Red_scan.ScanAppActivity;
import com.dorvino.PhoneUpdater.Red_system.SystemAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menu, phone info, Android versions, privacy policy and exit screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Returns null when the click started nothing, and callers then fail on getComponent or
     * getAction.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuTilesOpenTheirScreens() {
        Red_MainActivity menu = Robolectric.buildActivity(Red_MainActivity.class).setup().get();
        // Each row pairs a tile's view id with the activity it should open. They are compared by
        // class name because the intent holds only the component name.
        Object[][] tiles = {{R.id.download2, AppUpdaterActivity.class}, {R.id.download3, SystemAppActivity.class},
                {R.id.download6, Red_PhoneInfoActivity.class}, {R.id.vieww1, Red_VersionDetails.class},
                {R.id.download4, ScanAppActivity.class}, {R.id.lin_back, Red_MyStartActivity.class}};
        for (Object[] tile : tiles) {
            assertEquals(((Class<?>) tile[1]).getName(), click(menu, (Integer) tile[0]).getComponent().getClassName());
        }
        // The menu's static flags are read after all the tile clicks above, so they show the state
        // those clicks left behind.
        assertTrue(Red_MainActivity.isScan);
        assertFalse(Red_MainActivity.isSystem);
        // These two tiles open system intents rather than app screens, so their actions are
        // compared instead of components.
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, click(menu, R.id.download5).getAction());
        assertEquals(Intent.ACTION_CHOOSER, click(menu, R.id.download7).getAction());
        // Back must both finish the menu and start the start screen.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertEquals(Red_MyStartActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneInfoListsTheBuildFieldsAndBackGivesOk() {
        Red_MainActivity menu = Robolectric.buildActivity(Red_MainActivity.class).setup().get();
        Intent open = click(menu, R.id.download6);
        Red_PhoneInfoActivity info = Robolectric.buildActivity(Red_PhoneInfoActivity.class, open).setup().get();
        RecyclerView rows = info.findViewById(R.id.my_recycler_view);
        // The list must have 18 rows. A holder is created and bound to position 2 directly, so the
        // row can be read without scrolling.
        assertEquals(18, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 2);
        assertEquals("RELEASE", text(row.itemView, R.id.tvName));
        assertEquals(": " + Build.VERSION.RELEASE, text(row.itemView, R.id.tvInfo));

        info.findViewById(R.id.ivBack).performClick();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Hands the detail screen's result back to the menu, which must then set RESULT_OK as its
        // own result.
        shadowOf(menu).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
    }

    @Test
    public void versionButtonsOpenTheirReleaseFirstAndLast() {
        Red_VersionDetails versions = Robolectric.buildActivity(Red_VersionDetails.class).setup().get();
        // Only the first and last version buttons are checked. Each row holds the button id, name,
        // date, version label and image resource.
        Object[][] releases = {{R.id.v1_5, "Cupcake", "30 April 2009", "Android 1.5", R.drawable.android15},
                {R.id.v10_0, "Android Q", "3 September 2019", "Android 10.0", R.drawable.android_10}};
        for (Object[] release : releases) {
            Intent open = click(versions, (Integer) release[0]);
            Red_Upgrade_VersionDetail detail = Robolectric.buildActivity(Red_Upgrade_VersionDetail.class, open).setup().get();
            assertEquals(release[1], text(detail, R.id.txt_name));
            assertEquals(release[2], text(detail, R.id.txt_date));
            assertEquals(release[3], text(detail, R.id.txt_ver));
            // The drawable is compared by the resource id it was created from, as recorded by its
            // shadow.
            assertEquals(release[4], shadowOf(((ImageView) detail.findViewById(R.id.vimg)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void privacyPolicyLoadsItsAddressKeepsLinksInsideAndShowsErrors() {
        Red_Privacy_Policy_activity policy = Robolectric.buildActivity(Red_Privacy_Policy_activity.class).setup().get();
        WebView web = policy.findViewById(R.id.webview);
        // The screen loads the policy address as soon as it starts.
        assertEquals(Red_ZupitarApps_Const.PRIVACY_POLICY, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling onPageFinished directly ends the load without any network access, and the
        // progress dialog must then be hidden.
        client.onPageFinished(web, Red_ZupitarApps_Const.PRIVACY_POLICY);
        assertFalse(policy.progressBar.isShowing());
        // Returning true means the client handles the link itself, and the link must load in the
        // same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://sample-studio.example/terms"));
        assertEquals("https://sample-studio.example/terms", shadowOf(web).getLastLoadedUrl());

        // A host lookup failure must show its description text in an alert dialog.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", Red_ZupitarApps_Const.PRIVACY_POLICY);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(error).getMessage().toString());
    }

    @Test
    public void exitScreenButtonsCloseTheApp() {
        ThankyouActivity rate = Robolectric.buildActivity(ThankyouActivity.class).setup().get();
        // One child in the ad container means the banner view was added at start.
        assertEquals(1, ((LinearLayout) rate.findViewById(R.id.google_nativelay)).getChildCount());
        // Rate us must open the store link for the app's own package and then finish the screen.
        assertEquals("market://details?id=com.dorvino.PhoneUpdater", click(rate, R.id.rateus).getDataString());
        assertTrue(rate.isFinishing());
        // A second instance is built to test the other button on its own, because the first one is
        // already finishing.
        ThankyouActivity no = Robolectric.buildActivity(ThankyouActivity.class).setup().get();
        no.findViewById(R.id.norate).performClick();
        assertTrue(no.isFinishing());
    }
}
