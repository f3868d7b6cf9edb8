/*
 * Runs the app's list, details and scan screens under Robolectric against a local HTTP server that
 * answers store detail pages from a versions file. Before each test, startStore writes the file,
 * starts StoreServer on a free port and points the static Red_ZupitarApps_Const.PLAY_STORE_DETAILS
 * at it; stopStore shuts the server down afterwards. Each test installs packages with install,
 * builds an activity, lets background checks finish with waitFor, and follows the intent each tap
 * starts with open. MyApplication.packageInfo, ScanAppActivity.updateList and
 * Red_MainActivity.isScan are static state that tests set or read between screens.
 */
package com.dorvino.PhoneUpdater;

import static com.dorvino.PhoneUpdater.TestSupport.text;
import static com.dorvino.PhoneUpdater.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvino.PhoneUpdater.Red_installed.AppDetailsActivity;
import com.dorvino.PhoneUpdater.Red_installed.AppUpdaterActivity;
import com.dorvino.PhoneUpdater.Red_model.MyApplication;
import com.dorvino.PhoneUpdater.Red_numberProgressBar.NumberProgressBar;
import com.dorvino.PhoneUpdater.Red_scan.DisplayListActivity;
import com.dorvino.PhoneUpdater.Red_scan.InstalledAppActivity;
import com.dorvino.PhoneUpdater.Red_scan.ScanAppActivity;
import com.dorvino.PhoneUpdater.Red_system.SystemAppActivity;
import com.dorvino.PhoneUpdater.Red_system.SystemAppDetailsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import playstore.StoreServer;

/** The version checks against the store stand-in: app lists, details, the scan and its results. */
@RunWith(RobolectricTestRunner.class)
public class StoreCheckTest {
    /**
     * Gives each test a fresh directory for the versions file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Held so stopStore can stop the server that startStore created.
     */
    private HttpServer store;

    @Before
    public void startStore() throws Exception {
        File versions = folder.newFile("versions.txt");
        // StoreServer splits each line on whitespace into at most two parts, so "Varies with
        // device" stays one version string. Packages not listed here, such as org.gone or
        // org.system, get a 404 page.
        Files.write(versions.toPath(), String.join("\n", "com.dorvino.PhoneUpdater 1.0", "org.same 2.0",
                "org.newer 3.1", "org.varies Varies with device", "org.older 1.9", "com.google.android.gms 21.0",
                "com.android.chrome 90.0").getBytes());
        // Port 0 lets the system pick a free port. The server rereads the file on each request.
        store = StoreServer.start(0, versions.toPath());
        // The package id is appended after "id=". The field is static, so this assignment also
        // undoes any override left by an earlier test.
        Red_ZupitarApps_Const.PLAY_STORE_DETAILS = "http://127.0.0.1:" + store.getAddress().getPort() + "/store/apps/details?id=";
    }

    @After
    public void stopStore() {
        store.stop(0);
    }

    /**
     * Registers a package with the shadow package manager and gives it a launcher activity named
     * "<pkg>.Main". That activity is what the Launch button resolves to. flags selects a user app
     * (0), a system app, or an updated system app. nonLocalizedLabel supplies the label the lists
     * show.
     */
    static PackageInfo install(String pkg, String label, String version, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A failure registering the activity or its filter becomes an AssertionError, so callers
        // need no throws clause and setup problems fail the test at once.
        try {
            packages.addActivityIfNotPresent(main);
            packages.addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return info;
    }

    /**
     * Pops the next intent that from started and checks that it targets type. It then builds type
     * with that same intent, so any extras reach the new screen. If nothing was started, next is
     * null and the assertion line throws.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Builds every row through the adapter with no recycled view and collects each row's app_name
     * text.
     */
    static List<String> labels(ListView listView) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            labels.add(text(listView.getAdapter().getView(i, null, listView), R.id.app_name));
        }
        return labels;
    }

    @Test
    public void installedAppsAreSortedAndATapOpensTheirStoreCheck() throws Exception {
        // org.system carries FLAG_SYSTEM and must not appear in this user-app list. The app's own
        // package is also installed and shows as "Phone Updater", giving three rows sorted by
        // label.
        install("org.same", "Zebra", "2.0", 0);
        install("org.newer", "Apple", "3.0", 0);
        install("org.system", "Mail", "1.0", ApplicationInfo.FLAG_SYSTEM);
        AppUpdaterActivity list = Robolectric.buildActivity(AppUpdaterActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listview);
        // The adapter is only set once the background package load has finished.
        waitFor(() -> listView.getAdapter() != null);
        assertEquals(Arrays.asList("Apple", "Phone Updater", "Zebra"), labels(listView));
        View apple = listView.getAdapter().getView(0, null, listView);
        assertEquals("Installed Version :\n3.0", text(apple, R.id.app_install));

        apple.findViewById(R.id.check_view).performClick();
        AppDetailsActivity details = open(list, AppDetailsActivity.class);
        assertEquals("Current Version : 3.0", text(details, R.id.title));
        // Installed 3.0 against the store's 3.1 turns "Checking..." into "Update Available".
        waitFor(() -> !text(details, R.id.download1).equals("Checking..."));
        assertEquals("Update Available", text(details, R.id.download1));
        assertEquals("( New Version : 3.1 )", text(details, R.id.download4));
        details.findViewById(R.id.check_view2).performClick();
        // The three buttons lead to the store's market page, the launcher activity that install
        // registered, and an ACTION_DELETE request for the package.
        assertEquals("market://details?id=org.newer", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.check_view3).performClick();
        assertEquals("org.newer.Main", shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.check_view4).performClick();
        Intent delete = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:org.newer", delete.getDataString());
    }

    @Test
    public void detailsScreenTellsTheStoreAnswersApart() throws Exception {
        // Each case sets how the details screen reads its package, with no intent. The cases are:
        // an equal store version, a non-numeric store version, and a package missing from the
        // file, which gets a 404.
        String[][] cases = {{"org.same", "2.0", "App is Up to date"}, {"org.varies", "1.0", "Check Update"},
                {"org.gone", "1.0", "App is Unpublished"}};
        for (String[] c : cases) {
            MyApplication.packageInfo = install(c[0], c[0], c[1], 0);
            AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class).setup().get();
            waitFor(() -> !text(details, R.id.download1).equals("Checking..."));
            // c[0] names the package in the failure message.
            assertEquals(c[0], c[2], text(details, R.id.download1));
        }

        // A package with no version name and no launcher entry: the check ends, Launch starts nothing.
        PackageInfo bare = new PackageInfo();
        bare.packageName = "org.bare";
        bare.applicationInfo = new ApplicationInfo();
        bare.applicationInfo.packageName = "org.bare";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bare);
        MyApplication.packageInfo = bare;
        AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class).setup().get();
        // No result text is asserted here, so the wait ends when the most recently shown dialog is
        // no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        details.findViewById(R.id.check_view3).performClick();
        // org.bare has no launcher activity, so Launch starts nothing.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aStorePageWithoutTheVersionLabelIsNotFound() throws Exception {
        // A separate server answers every path with a 200 page that lacks the "Current Version"
        // label. Both details screens must treat that page the same as a 404.
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html><body><div>Size</div><div>2.5M</div></body></html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        // Overrides the static URL for this test only; the next test's startStore sets it back.
        Red_ZupitarApps_Const.PLAY_STORE_DETAILS = "http://127.0.0.1:" + page.getAddress().getPort() + "/?id=";
        try {
            MyApplication.packageInfo = install("org.same", "Same", "2.0", 0);
            Activity[] screens = {Robolectric.buildActivity(AppDetailsActivity.class).setup().get(),
                    Robolectric.buildActivity(SystemAppDetailsActivity.class).setup().get()};
            for (Activity screen : screens) {
                waitFor(() -> !text(screen, R.id.download1).equals("Checking..."));
                assertEquals("App is Unpublished", text(screen, R.id.download1));
            }
        } finally {
            page.stop(0);
        }
    }

    @Test
    public void systemAppsListUpdatedOnesAndCheckThePlayStoreThroughPlayServices() throws Exception {
        // Only packages with both flags should be listed. Mail, with FLAG_SYSTEM alone, is left
        // out, leaving Chrome and Play Store sorted by label.
        int updated = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        install("com.android.vending", "Play Store", "21.0", updated);
        install("com.android.chrome", "Chrome", "89.0", updated);
        install("org.system", "Mail", "1.0", ApplicationInfo.FLAG_SYSTEM);
        SystemAppActivity list = Robolectric.buildActivity(SystemAppActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listview);
        waitFor(() -> listView.getAdapter() != null);
        assertEquals(Arrays.asList("Chrome", "Play Store"), labels(listView));

        listView.getAdapter().getView(1, null, listView).findViewById(R.id.check_view).performClick();
        // The versions file has no com.android.vending line, only com.google.android.gms 21.0. The
        // screen still reports "App is Up to date" for the installed 21.0, so this row's check
        // goes through that package.
        SystemAppDetailsActivity store = open(list, SystemAppDetailsActivity.class);
        // The Play Store row hides the uninstall card.
        assertEquals(View.GONE, store.findViewById(R.id.card_view_uninstall).getVisibility());
        waitFor(() -> !text(store, R.id.download1).equals("Checking..."));
        assertEquals("App is Up to date", text(store, R.id.download1));

        listView.getAdapter().getView(0, null, listView).findViewById(R.id.check_view).performClick();
        SystemAppDetailsActivity chrome = open(list, SystemAppDetailsActivity.class);
        waitFor(() -> !text(chrome, R.id.download1).equals("Checking..."));
        // Installed 89.0 against the store's 90.0 gives "Update Available".
        assertEquals("Update Available", text(chrome, R.id.download1));
        chrome.findViewById(R.id.check_view4).performClick();
        assertEquals("package:com.android.chrome", shadowOf(chrome).getNextStartedActivity().getDataString());
    }

    /**
     * Five packages plus the app itself make six apps. Only org.newer (3.0 installed, 3.1 in the
     * store) counts as an update. org.same and the app itself are equal, org.older's 2.0 is above
     * the store's 1.9, org.varies has no numeric version, and org.gone is unpublished.
     */
    @Test
    public void scanCountsEveryAppAndListsThoseWithANewerStoreVersion() throws Exception {
        install("org.same", "Same", "2.0", 0);
        install("org.newer", "Newer", "3.0", 0);
        install("org.gone", "Gone", "1.0", 0);
        install("org.older", "Older", "2.0", 0);
        install("org.varies", "Varies", "1.0", 0);
        Red_MainActivity menu = Robolectric.buildActivity(Red_MainActivity.class).setup().get();
        menu.findViewById(R.id.download4).performClick();
        // The checks run one at a time, each when the test lets it, so every step of the bar is seen.
        PausedExecutorService executor = new PausedExecutorService();
        // Must happen before the scan screen is built, so the tasks it starts queue on the paused
        // executor instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ScanAppActivity scan = open(menu, ScanAppActivity.class);
        List<Integer> progress = new ArrayList<>();
        ((NumberProgressBar) scan.findViewById(R.id.number_progress_bar)).setOnProgressBarListener((current, max) -> progress.add(current));
        // Each round runs the queued checks and idles the main looper. The wait ends once the scan
        // screen is finishing after it starts the results screen.
        waitFor(() -> executor.runAll() < 0 || scan.isFinishing());
        assertEquals("(6)", text(scan, R.id.tvTotal));
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), progress);
        // updateList is static and holds the package names found to have a newer store version.
        assertEquals(Arrays.asList("org.newer"), ScanAppActivity.updateList);

        InstalledAppActivity updates = open(scan, InstalledAppActivity.class);
        assertEquals("Updates", text(updates, R.id.tvTitle));
        RecyclerView recycler = updates.findViewById(R.id.recycler_view_installed);
        assertEquals(1, recycler.getAdapter().getItemCount());
        // The RecyclerView is not laid out here, so a row is created and bound by hand to get a
        // clickable view.
        RecyclerView.ViewHolder row = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.card_view1).performClick();

        DisplayListActivity display = open(updates, DisplayListActivity.class);
        assertEquals("3.0", text(display, R.id.tvCurrent));
        // The available version comes from another background check on the same paused executor,
        // so the wait keeps running queued tasks.
        waitFor(() -> executor.runAll() < 0 || text(display, R.id.tvAvailable).length() > 0);
        assertEquals("New Version : 3.1", text(display, R.id.tvAvailable));
        assertEquals("Check Update", text(display, R.id.tvUpdate));
        display.findViewById(R.id.card_view_uninstall).performClick();
        Intent uninstall = shadowOf(display).getNextStartedActivity();
        assertEquals("package:org.newer", uninstall.getDataString());
        // Answering the uninstall request with RESULT_OK removes the package from updateList and
        // reopens the list screen.
        shadowOf(display).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(ScanAppActivity.updateList.isEmpty());
        assertEquals(InstalledAppActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());

        // isScan is static and is still set from the scan path. Clearing it makes
        // InstalledAppActivity show "Installed Apps" with all six packages instead of the update
        // list.
        Red_MainActivity.isScan = false;
        InstalledAppActivity all = Robolectric.buildActivity(InstalledAppActivity.class).setup().get();
        assertEquals("Installed Apps", text(all, R.id.tvTitle));
        assertEquals(6, ((RecyclerView) all.findViewById(R.id.recycler_view_installed)).getAdapter().getItemCount());
    }
}
