/*
 * Shows one installed app, read from the static MyApplication.packageInfo (which must be set
 * before this screen starts), and checks whether the store has a different version of it. onCreate
 * fills in the icon, label, package name and version, wires the Play, launch and uninstall
 * buttons, and starts getVersion. That task shows a blocking progress dialog, fetches the store
 * details page on a worker thread, pulls out the listed version string, and then compares it with
 * the installed versionName on the UI thread to pick the status text, button label, colour and
 * click action.
 */
package com.dorvino.PhoneUpdater.Red_installed;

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

import androidx.appcompat.app.AppCompatActivity;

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

public class AppDetailsActivity extends AppCompatActivity {

    ImageView ivBack;
    ImageView icon;
    TextView title, tvPackageName;
    TextView app_name2;
    TextView version_phone;
    RippleView checkup;
    /**
     * Parsed store page; written only by getVersion on its worker thread.
     */
    Document doc;
    TextView checkbtn;
    TextView notetv;
    /**
     * Created in getVersion.onPreExecute and dismissed in onPostExecute, so it is shared between
     * the task and this screen.
     */
    KProgressHUD kProgressHUD;

    /**
     * Version text scraped from the store page, or the "App not found" sentinel when scraping
     * failed.
     */
    String storeVersion;

    RippleView card_view_play, card_view_launch, card_view_uninstall;

    int UNINSTALL_REQUEST_CODE = 1;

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


        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new BackActivity());

        PackageManager pack = getPackageManager();

        // Any null link in MyApplication.packageInfo or its applicationInfo throws here, before
        // the layout gets any data.
        Drawable d = pack.getApplicationIcon(MyApplication.packageInfo.applicationInfo);

        String name = pack.getApplicationLabel(MyApplication.packageInfo.applicationInfo).toString();

        icon.setImageDrawable(d);
        title.setText(name);
        app_name2.setText(name);
        tvPackageName.setText(MyApplication.packageInfo.applicationInfo.packageName);
        version_phone.setText("Current Version : " + MyApplication.packageInfo.versionName);


        card_view_play.setOnClickListener(new openapp_in_Play());
        card_view_launch.setOnClickListener(new openapp());
        card_view_uninstall.setOnClickListener(new card_view_uninstall());


        // When the selected app is the Play Store itself, the version looked up is Google Play
        // services', so both the check and getVersionCheck use that package instead.
        if (MyApplication.packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")) {
            new getVersion().execute("com.google.android.gms");
        } else {
            new getVersion().execute(MyApplication.packageInfo.applicationInfo.packageName);
        }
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
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Opens the store page for the selected package. It tries the market: scheme first and falls
     * back to the web URL when no installed app handles market links.
     */
    class openapp_in_Play implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MyApplication.packageInfo.applicationInfo.packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MyApplication.packageInfo.applicationInfo.packageName)));
            }
        }
    }

    /**
     * Starts the selected app's launcher activity with a slide transition.
     */
    class openapp implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A package without a launcher activity has no launch intent, and nothing is started.
            Intent intent = getPackageManager().getLaunchIntentForPackage(MyApplication.packageInfo.applicationInfo.packageName);
            if (intent != null) {
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            }
        }
    }

    /**
     * Hands the package: URI to the system uninstall screen. It uses plain startActivity, so this
     * screen gets no result back and its data is not refreshed after an uninstall.
     */
    class card_view_uninstall implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String packageName = MyApplication.packageInfo.applicationInfo.packageName;
            Intent deleteIntent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
            startActivity(deleteIntent);
        }
    }

    /**
     * Launches the package held in ListAdapterApp.AppPackage rather than
     * MyApplication.packageInfo. A missing launch intent is turned into NameNotFoundException and
     * caught, so nothing happens.
     */
    class card_view_launch implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(ListAdapterApp.AppPackage);
                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found

                    System.out.println("Button ready to lunch");
                } else {
                    throw new PackageManager.NameNotFoundException();
                }

            } catch (PackageManager.NameNotFoundException e) {

            }

        }
    }

    class BackActivity implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
    /**
     * Takes one package name and returns the store's version string for it. It writes to the
     * activity's doc, storeVersion and kProgressHUD fields.
     */
    public class getVersion extends AsyncTask<String, Void, String> {

        /**
         * Default package for getVersionCheck; it is replaced with the selected package unless
         * that package is the Play Store.
         */
        String appPackageName = "com.google.android.gms";
        String pack;

        /**
         * Inner HTML of every div on the page, in document order. The version is found by its
         * position in this list.
         */
        ArrayList<String> divs1 = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            kProgressHUD = KProgressHUD.create(AppDetailsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Checking...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // Only the first argument is used. The call in onCreate always passes exactly one.
                pack = strings[0];
                String url = Red_ZupitarApps_Const.PLAY_STORE_DETAILS + pack;
                // The page's divs are read in order, and the version is taken as the entry right
                // after the "Current Version" label, with span markup stripped. Any exception
                // here, a page the store doesn't have or one without the label among them, turns
                // into the "App not found" sentinel.
                doc = Jsoup.connect(url).get();
                for (Element ver : doc.select("div")) {
                    divs1.add(ver.html());
                }
                // indexOf needs an exact match, so the div's whole inner HTML must be the label
                // text. Example: entries [..., "Current Version", "<span
                // class=\"htlgb\">1.2.3</span>", ...] give the next entry, which the replace calls
                // reduce to "1.2.3". If the label is the last div, get(index + 1) throws and the
                // catch sets the sentinel.
                int index = divs1.indexOf("Current Version");
                if (index < 0) {
                    throw new IllegalStateException("No Current Version on the page");
                }
                storeVersion = divs1.get(index + 1);
                storeVersion = storeVersion.replace("</span>", "");
                storeVersion = storeVersion.replace("<span class=\"htlgb\">", "");
            } catch (Exception e) {
                e.printStackTrace();
                storeVersion = "App not found";
            }

            return storeVersion;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // A screen closed or turned before this runs has already lost the dialog's window.
            if (!isDestroyed()) {
                kProgressHUD.dismiss();
            }
            // The comparison ignores case and checks string equality, not ordering. A store value
            // of "1.3.0" against an installed "1.2.3" shows an update, and so would a store value
            // lower than the installed one. If versionName is null or empty, neither outer branch
            // runs and the button keeps its layout text.
            if (s.equalsIgnoreCase(MyApplication.packageInfo.versionName)) {
                notetv.setText("Latest Version Installed");
                checkbtn.setText("App is Up to date");
                checkbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_bg));
            } else if (!s.equalsIgnoreCase(MyApplication.packageInfo.versionName) && !TextUtils.isEmpty(MyApplication.packageInfo.versionName)) {

                // The sentinel set in doInBackground, so a failed fetch or parse shows the app as
                // unpublished.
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
                } else if (!s.equalsIgnoreCase("Varies with device")) {
                    notetv.setVisibility(View.VISIBLE);
                    notetv.setText("( New Version : " + s + " )");
                    checkbtn.setText("Update Available");
                    checkbtn.setOnClickListener(new openapp_in_Play());
                    checkbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
                } else {
                    notetv.setVisibility(View.VISIBLE);
                    notetv.setText("( New Version : " + s + " )");
                    checkbtn.setText("Update Available");
                    checkbtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_bg));
                    checkbtn.setOnClickListener(new openapp_in_Play());
                    checkup.setOnClickListener(new getVersionCheck());
                }
            }
        }
        /**
         * Opens the store page when the check area is clicked, choosing Google Play services for
         * the Play Store app and the selected package otherwise. It tries the market: scheme first
         * and falls back to the web URL if no app handles it.
         */
        class getVersionCheck implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                if (MyApplication.packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
                    }
                } else {
                    appPackageName = MyApplication.packageInfo.applicationInfo.packageName;
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            }
        }
    }
}
