/*
 * Shows one installed app, read from MyApplication.packageInfo, which must be set before this
 * screen starts, and checks its version against its Play Store page. onCreate fills in the icon,
 * label, package name and installed version, then starts getVersionname. That task shows a HUD,
 * fetches and scans the store page on a background thread, and in onPostExecute compares the
 * scraped version with the installed versionName to set the status text, button colour and click
 * target. The Play Store package itself is checked against the Google Play services page and gets
 * no card listeners. The other apps' cards open their store page, launch the app, or ask the
 * system to uninstall it.
 */
package com.dorvino.PhoneUpdater.Red_system;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorvino.PhoneUpdater.R;
import com.dorvino.PhoneUpdater.Red_ZupitarApps_Const;
import com.dorvino.PhoneUpdater.Red_adapter.ListAdapterApp;
import com.dorvino.PhoneUpdater.Red_getApk.RippleView;
import com.dorvino.PhoneUpdater.Red_model.MyApplication;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SystemAppDetailsActivity extends Activity {
    TextView notetv, title, checkbtn, app_name2, version_phone, tvPackageName;
    ImageView icon, ivBack;
    /**
     * latestVersion is written on the background thread and reaches the main thread as the task's
     * return value.
     */
    String PackageName, latestVersion;
    /**
     * Holds the last parsed store page; it is only read inside doInBackground.
     */
    Document doc;
    RippleView checkup, card_view_play, card_view_launch, card_view_uninstall;
    KProgressHUD kProgressHUD;
    /**
     * Request code that ties the uninstall request to its result in onActivityResult.
     */
    int UNINSTALL_REQUEST_CODE = 1;
    CardView cd_uninstall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_display_layout);
        icon = findViewById(R.id.image);
        title = findViewById(R.id.app_name);
        app_name2 = findViewById(R.id.app_name2);
        version_phone = findViewById(R.id.title);
        tvPackageName = findViewById(R.id.tvPackageName);
        notetv = findViewById(R.id.download4);
        checkup = findViewById(R.id.check_view1);
        checkbtn = findViewById(R.id.download1);
        card_view_play = findViewById(R.id.check_view2);
        card_view_launch = findViewById(R.id.check_view3);
        card_view_uninstall = findViewById(R.id.check_view4);
        cd_uninstall = findViewById(R.id.card_view_uninstall);
        // The uninstall card is hidden from the start, even though a listener is attached to its
        // inner view below for most apps.
        cd_uninstall.setVisibility(View.GONE);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new BackActivity());

        PackageManager pm = getPackageManager();
        // Every field read here comes from the shared MyApplication.packageInfo, so that value
        // must be non-null when this screen opens.
        Drawable appIcon = pm.getApplicationIcon(MyApplication.packageInfo.applicationInfo);
        String text = pm.getApplicationLabel(MyApplication.packageInfo.applicationInfo).toString();
        icon.setImageDrawable(appIcon);
        title.setText(text);
        app_name2.setText(text);
        tvPackageName.setText(MyApplication.packageInfo.applicationInfo.packageName);
        PackageName = MyApplication.packageInfo.applicationInfo.packageName;
        version_phone.setText("Current Version : " + MyApplication.packageInfo.versionName);

        // The Play Store itself is checked through Google Play services
        if (MyApplication.packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")) {
            // The store lookup uses the Google Play services page, but onPostExecute still
            // compares the result with the Play Store's own installed versionName.
            new getVersionname().execute("com.google.android.gms");
        } else {
            new getVersionname().execute(MyApplication.packageInfo.applicationInfo.packageName);
            // Only apps other than the Play Store get listeners on the open-in-store, launch and
            // uninstall cards.
            card_view_play.setOnClickListener(new openapp_in_Play());
            card_view_launch.setOnClickListener(new openapp());
            card_view_uninstall.setOnClickListener(new card_view_uninstall());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UNINSTALL_REQUEST_CODE) {
        }
    }

    class BackActivity implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }


    class card_view_uninstall implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The package: URI names the app to remove, and EXTRA_RETURN_RESULT asks the
            // uninstaller to report back through onActivityResult with request code 1.
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + PackageName));
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(intent, UNINSTALL_REQUEST_CODE);
        }
    }

    class card_view_launch implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                // Unlike openapp, this reads the static ListAdapterApp.AppPackage, not
                // MyApplication.packageInfo; a missing launch intent becomes a
                // NameNotFoundException that is caught with no message.
                Intent launch_app = getPackageManager().getLaunchIntentForPackage(ListAdapterApp.AppPackage);
                if (null == launch_app) {
                    throw new PackageManager.NameNotFoundException();
                } else {
                    startActivity(launch_app);
                    System.out.println("Button ready to lunch");
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    class openapp implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Returns null for a package that has no launcher activity.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(MyApplication.packageInfo.applicationInfo.packageName);
            // Some system apps have no launcher activity
            if (launchIntent != null) {
                startActivity(launchIntent);
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            }
        }
    }

    class openapp_in_Play implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                // The market: scheme needs a store app to handle it; if there is none,
                // ActivityNotFoundException falls back to the https page in a browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MyApplication.packageInfo.applicationInfo.packageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MyApplication.packageInfo.applicationInfo.packageName)));
            }
        }
    }

    public class getVersionname extends AsyncTask<String, Void, String> {

        /**
         * appPackageName starts as the Play services package and is overwritten in
         * UpdateClickListener; pack keeps the package that was looked up.
         */
        String appPackageName = "com.google.android.gms", pack;
        /**
         * Collects the inner HTML of every div in document order, one entry per div, for this task
         * instance.
         */
        ArrayList<String> divs1 = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            kProgressHUD = KProgressHUD.create(SystemAppDetailsActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setDetailsLabel("Checking...")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

        }

        // Reads the current version from the app's Play Store page
        @Override
        public String doInBackground(String... params) {
            try {
                pack = params[0];
                // A blocking network fetch, which is why it runs here; any network, parse or
                // lookup failure drops into the catch below.
                doc = Jsoup.connect(Red_ZupitarApps_Const.PLAY_STORE_DETAILS + pack).get();
                // select("div") also returns nested divs, so a parent's HTML comes before its
                // children's, and indexOf finds the first exact match.
                Elements version = doc.select("div");
                for (Element ver : version) {
                    divs1.add(ver.html());
                }
                // The version is expected in the div directly after the one whose inner HTML is
                // exactly "Current Version"; a page without that div counts as not found.
                int index = divs1.indexOf("Current Version");
                if (index < 0) {
                    throw new IllegalStateException("No Current Version on the page");
                }
                // If the marker is the last div, index + 1 is out of range, and the exception
                // turns the result into "App not found".
                latestVersion = divs1.get(index + 1);
                // For example, an entry of "<span class=\"htlgb\">1.2.3</span>" becomes "1.2.3"
                // after both replacements.
                latestVersion = latestVersion.replace("</span>", "");
                latestVersion = latestVersion.replace("<span class=\"htlgb\">", "");

            } catch (Exception e) {
                e.printStackTrace();
                // This exact string is the sentinel that onPostExecute checks for to show the
                // unpublished state.
                latestVersion = "App not found";
            }
            return latestVersion;
        }

        /**
         * Runs on the main thread with the scraped version or the sentinel, and picks one of the
         * status branches below.
         */
        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // A screen closed or turned before this runs has already lost the dialog's window.
            if (!isDestroyed()) {
                kProgressHUD.dismiss();
            }
            // Case-insensitive match: page "1.2.3" against installed "1.2.3" shows up to date. A
            // null versionName never matches, and since TextUtils.isEmpty(null) is true, no branch
            // runs and the layout defaults stay.
            if (s.equalsIgnoreCase(MyApplication.packageInfo.versionName)) {
                notetv.setText("Latest Version Installed");
                checkbtn.setText("App is Up to date");
                checkbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_bg));
            } else if (!s.equalsIgnoreCase(MyApplication.packageInfo.versionName) && !TextUtils.isEmpty(MyApplication.packageInfo.versionName)) {
                // The sentinel from doInBackground means the page fetch or version lookup failed.
                if (s.equalsIgnoreCase("App not found")) {
                    notetv.setVisibility(View.VISIBLE);
                    notetv.setText("App package not found on playstore");
                    checkbtn.setText("App is Unpublished");
                    checkbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));

                } else if (s.equalsIgnoreCase("Varies with device")) {
                    notetv.setVisibility(View.VISIBLE);
                    notetv.setText("( New Version : " + s + " )");
                    checkbtn.setText("Check Update");
                    checkbtn.setOnClickListener(new openapp_in_Play());
                    checkbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
                } else {
                    if (!s.equalsIgnoreCase("Varies with device")) {
                        // Any other differing version string is shown as a red "Update Available",
                        // with the button opening the store page.
                        notetv.setVisibility(View.VISIBLE);
                        notetv.setText("( New Version : " + s + " )");
                        checkbtn.setText("Update Available");
                        checkbtn.setOnClickListener(new openapp_in_Play());
                        checkbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));
                    } else {
                        notetv.setVisibility(View.VISIBLE);
                        notetv.setText("( New Version : " + s + " )");
                        checkbtn.setText("Update Available");
                        checkbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_bg));
                        checkbtn.setOnClickListener(new openapp_in_Play());
                        checkup.setOnClickListener(new UpdateClickListener());
                    }
                }
            }
        }

        /**
         * Opens the app's store page, or the Play services page when the app is the Play Store,
         * using the same market-then-https fallback as openapp_in_Play. The slide transition is
         * applied only when the market link opens.
         */
        class UpdateClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                if (MyApplication.packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
                    }
                } else {
                    appPackageName = MyApplication.packageInfo.applicationInfo.packageName;
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            }
        }
    }
}
