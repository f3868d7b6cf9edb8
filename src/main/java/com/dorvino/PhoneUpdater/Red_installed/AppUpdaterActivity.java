/*
 * Scans the device for apps the user can launch and shows them in a list. A background task
 * queries launcher activities, drops system apps, removes duplicate packages, looks up each
 * PackageInfo, sorts by display label, wraps each in a PackInfo and builds the adapter.
 * onPostExecute then attaches the adapter on the UI thread and closes the progress dialog opened
 * in onPreExecute. Each run replaces both static lists.
 */
package com.dorvino.PhoneUpdater.Red_installed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorvino.PhoneUpdater.R;
import com.dorvino.PhoneUpdater.Red_adapter.ListAdapterApp;
import com.dorvino.PhoneUpdater.Red_model.PackInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists user-installed apps that have a launcher entry, sorted by label. The results are kept in
 * static fields so other classes can read them after loading; the list view and its adapter
 * belong to this screen.
 */
public class AppUpdaterActivity extends Activity {


    ImageView ivBack;
    TextView tvTitle, tvNo;
    ArrayList<String> versions;
    KProgressHUD kProgressHUD;

    /**
     * Reassigned at the start of every scan, so a reader that runs during a scan sees the list
     * while it is still being filled.
     */
    public static ArrayList<PackageInfo> packageList;
    public static ArrayList<PackInfo> packInfos;
    public ListAdapterApp adapter = null;
    public ListView listView;
    public Dialog ads_dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_activity_update_list);

        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        tvNo = findViewById(R.id.tvNo);
        listView = findViewById(R.id.listview);

        new LoadApplicationList().execute();

        ivBack.setOnClickListener(new BackActivity());
    }

    /**
     * True when the owning application has the FLAG_SYSTEM bit set. Such apps are left out of the
     * list.
     */
    public boolean isSystemPackage(ResolveInfo resolveInfo) {
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity, and the slide animation is then applied to that
        // exit.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class LoadApplicationList extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            kProgressHUD = KProgressHUD.create(AppUpdaterActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Scanning...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        }

        @Override
        public Void doInBackground(Void... params) {
            packageList = new ArrayList<>();
            PackageManager pm = getPackageManager();
            // ACTION_MAIN with CATEGORY_LAUNCHER matches only activities that appear in the
            // launcher, so installed packages without one are never listed.
            Intent main = new Intent(Intent.ACTION_MAIN, null);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            List<ResolveInfo> launchables = pm.queryIntentActivities(main, 0);

            // A package with several launcher activities shows up once per activity in
            // launchables, so a set keeps one entry per package. For example, two launcher
            // activities in one app give one list row.
            Set<String> packageNames = new HashSet<String>();
            for (ResolveInfo app : launchables) {
                ActivityInfo activity = app.activityInfo;
                if (isSystemPackage(app)) {
                    // Hide system apps
                    continue;
                }
                packageNames.add(activity.applicationInfo.packageName);
            }
            for (String packageName : packageNames) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName,
                        PackageManager.GET_META_DATA);
                    packageList.add(packageInfo);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            // The set's iteration order is unspecified, so the list is sorted here by the label
            // the PackageManager loads for each application.
            final PackageItemInfo.DisplayNameComparator displayNameComparator = new PackageItemInfo.DisplayNameComparator(
                pm);
            Collections.sort(packageList, new Comparator<PackageInfo>() {
                public int compare(PackageInfo pi1, PackageInfo pi2) {
                    return displayNameComparator.compare(pi1.applicationInfo,
                        pi2.applicationInfo);
                }
            });

            packInfos = new ArrayList<>();
            for (int i = 0; i < packageList.size(); i++) {
                PackInfo info = new PackInfo();
                info.setPackageInfo(packageList.get(i));
                packInfos.add(info);
            }

            // The adapter is only built here. It is attached to the ListView in onPostExecute,
            // because views must be touched on the UI thread.
            adapter = new ListAdapterApp(AppUpdaterActivity.this, packInfos, pm);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            listView.setAdapter(adapter);
            // A screen closed or turned before this runs has already lost the dialog's window.
            if (!isDestroyed()) {
                kProgressHUD.dismiss();
            }
        }
    }



    class BackActivity implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
