/*
 * Builds a list of updated system apps in one background pass and shows it behind a progress HUD.
 * onCreate binds the title, back arrow and list view, then starts LoadSystemAppList. That task's
 * onPreExecute shows the HUD, doInBackground fills both static lists and builds the adapter off
 * the main thread, and onPostExecute attaches the adapter and dismisses the HUD. The back arrow,
 * the home menu item and the system back key all end in onBackPressed, which adds a slide
 * transition on leaving. Each scan replaces the static lists.
 */
package com.dorvino.PhoneUpdater.Red_system;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorvino.PhoneUpdater.R;
import com.dorvino.PhoneUpdater.Red_adapter.SystemListAdapterApp;
import com.dorvino.PhoneUpdater.Red_model.PackInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Lists system apps that have an installed update over their preinstalled copy, sorted by display
 * name. Both lists are static fields; they, the list view and its adapter are filled by
 * LoadSystemAppList.
 */
public class SystemAppActivity extends Activity {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is non-null by the time
     * dismissal runs.
     */
    KProgressHUD kProgressHUD;
    ImageView ivBack;
    /**
     * Holds one entry per updated system package, sorted by display name; it is a new list on
     * every scan.
     */
    public static ArrayList<PackageInfo> packageList;
    public ListView listView;
    TextView tvTitle, tvNo;
    /**
     * Built on the background thread but only attached to listView in onPostExecute, on the main
     * thread.
     */
    public SystemListAdapterApp adapter;
    /**
     * Wraps packageList one-to-one and in the same order, so row i of the adapter matches
     * packageList.get(i).
     */
    public static ArrayList<PackInfo> packInfos;
    public Dialog ads_dialog;
    ArrayList<String> versions;
    private LinearLayout adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.red_activity_update_list);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        tvNo = findViewById(R.id.tvNo);

        tvTitle.setText("System Apps");

        // The on-screen back arrow goes through the same path as the system back key, so it gets
        // the same transition.
        ivBack.setOnClickListener(new BackActivity());

        listView = findViewById(R.id.listview);
        // The package scan runs off the main thread; the list stays empty until onPostExecute sets
        // the adapter.
        new LoadSystemAppList().execute();
    }

    private boolean isSystemPackage(ResolveInfo resolveInfo) {
        // True when the FLAG_SYSTEM bit is set on the application that owns the resolved activity.
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item still falls through to the superclass result after going back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the superclass finishes the screen, so the exit slides to the right.
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }


    private class LoadSystemAppList extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // A fresh list on each run, so a repeated scan does not append to old results.
            packageList = new ArrayList<>();
            PackageManager packageManager = getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.queryIntentActivities(intent, 0);

            // The set drops duplicate package names but has no defined order, which is why the
            // list is sorted afterwards.
            Set<String> packageNameSet = new HashSet<>(0);
            // Collect updated system apps, excluding this app itself
            for (ApplicationInfo applicationInfo : getPackageManager().getInstalledApplications(0)) {
                // The flag is set only when an installed update has replaced a preinstalled system
                // app, so untouched preinstalled apps are left out.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0) {
                    if (!applicationInfo.packageName.equalsIgnoreCase(
                            getPackageName())) {
                        packageNameSet.add(applicationInfo.packageName);
                    }
                }
            }
            Iterator<String> it = packageNameSet.iterator();
            while (it.hasNext()) {
                try {
                    // A package removed between listing and lookup throws NameNotFoundException
                    // and is skipped, so the list can be shorter than the set.
                    packageList.add(packageManager.getPackageInfo(it.next(), PackageManager.GET_ACTIVITIES));
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            // Compares the loaded labels, not package names, so a package com.b labelled "Alpha"
            // sorts before com.a labelled "Zeta".
            final PackageItemInfo.DisplayNameComparator displayNameComparator = new PackageItemInfo.DisplayNameComparator(packageManager);
            Collections.sort(packageList, new Comparator<PackageInfo>() {
                @Override
                public int compare(PackageInfo lhs, PackageInfo rhs) {
                    return displayNameComparator.compare(lhs.applicationInfo, rhs.applicationInfo);
                }
            });
            packInfos = new ArrayList<>();
            for (int i = 0; i < packageList.size(); i++) {
                PackInfo packInfo = new PackInfo();
                packInfo.setPackageInfo(packageList.get(i));
                packInfos.add(packInfo);
            }
            adapter = new SystemListAdapterApp(SystemAppActivity.this, packInfos, packageManager);

            return null;
        }


        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Views may only be touched on the main thread, so the adapter built in the background
            // is attached here.
            listView.setAdapter(adapter);
            // kProgressHUD was created in onPreExecute, which runs before doInBackground, so it is
            // set by this point.
            // A screen closed or turned before this runs has already lost the dialog's window.
            if (!isDestroyed()) {
                kProgressHUD.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();


            // Not cancellable, so the screen stays blocked until the scan finishes and
            // onPostExecute dismisses it.
            kProgressHUD = KProgressHUD.create(SystemAppActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setDetailsLabel("Scanning...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

        }

    }

    class BackActivity implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
