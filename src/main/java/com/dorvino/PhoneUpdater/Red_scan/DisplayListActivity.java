/*
 * Shows the details of one app picked through ScanAdapter, whose static fields for name, package,
 * version, icon and position must be set before this screen opens. For apps not flagged by
 * Red_MainActivity.isSystem, a CheckerVersion task fetches the app's Play Store page with Jsoup
 * and stores the text beside "Current Version" in Avail. Back on the UI thread, it compares that
 * text with the installed version and sets the labels and buttons. The cards launch the app, open
 * its store page or ask the system to uninstall it. A confirmed uninstall drops the app from
 * ScanAppActivity.updateList when reached from a scan, then reopens InstalledAppActivity.
 */
package com.dorvino.PhoneUpdater.Red_scan;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dorvino.PhoneUpdater.R;
import com.dorvino.PhoneUpdater.Red_MainActivity;
import com.dorvino.PhoneUpdater.Red_ZupitarApps_Const;
import com.dorvino.PhoneUpdater.Red_adapter.ScanAdapter;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DisplayListActivity extends AppCompatActivity {
    ImageView ivBack, ivLogo;
    TextView tvName, tvName2, tvPackage, tvCurrent, tvAvailable, tvUpdate;
    /**
     * Current is the installed version copied from ScanAdapter. Avail is written only by the
     * background task, so it is still unset whenever the system-app branch reads it.
     */
    String Current, Avail, PackageName;
    CardView card_view_launch, card_view_Play, card_view_uninstall, card_view_update;
    /**
     * A result that comes back with this code is handled in onActivityResult as an uninstall
     * outcome.
     */
    int UNINSTALL_REQUEST_CODE = 1;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.red_activity_displayappscan);
        // These static fields describe the item tapped in the list; this screen reads them and
        // never receives extras.
        Current = ScanAdapter.AppVersion;
        PackageName = ScanAdapter.AppPackage;
        ivBack = findViewById(R.id.ivBack);
        ivLogo = findViewById(R.id.ivLogo);
        tvName = findViewById(R.id.tvName);
        tvName2 = findViewById(R.id.tvName2);
        tvPackage = findViewById(R.id.tvPackage);
        tvCurrent = findViewById(R.id.tvCurrent);
        tvUpdate = findViewById(R.id.tvUpdate);
        tvAvailable = findViewById(R.id.tvAvailable);
        card_view_launch = findViewById(R.id.card_view_launch);
        card_view_Play = findViewById(R.id.card_view_Play);
        card_view_update = findViewById(R.id.card_view_update);
        card_view_uninstall = findViewById(R.id.card_view_uninstall);
        Log.e("in",Current);

        // System apps skip the store lookup and hide the Play and uninstall cards. No lookup has
        // run, so tvUpdate gets whatever Avail holds now.
        if (Red_MainActivity.isSystem  ) {
            tvAvailable.setText(Current);
            tvUpdate.setText(Avail);
            card_view_update.setClickable(false);
            card_view_Play.setVisibility(View.GONE);
            card_view_uninstall.setVisibility(View.GONE);
        } else {
            try {
                // execute returns at once after onPreExecute shows the dialog, so the setup below
                // runs before the lookup ends, and onPostExecute later overwrites tvAvailable and
                // tvUpdate.
                new CheckerVersion().execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ivLogo.setImageDrawable(ScanAdapter.AppLogo);
        tvName.setText(ScanAdapter.AppName);
        tvName2.setText(ScanAdapter.AppName);
        tvPackage.setText(ScanAdapter.AppPackage);
        tvCurrent.setText(Current);
        ivBack.setOnClickListener(new Back_Activity());
        card_view_launch.setOnClickListener(new cd_launch());
        card_view_Play.setOnClickListener(new cd_Play());
        card_view_update.setOnClickListener(new cd_update());
        card_view_uninstall.setOnClickListener(new cd_uninstall());

    }

    /**
     * Background store lookup. It writes only the outer Avail field, and onPostExecute reads that
     * field instead of the returned result.
     */
    public class CheckerVersion extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(DisplayListActivity.this, "Please Wait", "Checking For Update");
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The URL is the store-details prefix plus the package plus "&hl=en". For
                // "com.example.app" it ends in "com.example.app&hl=en", which asks for the English
                // page that the "Current Version" search below needs. The timeout is 30000 ms, or
                // 30 seconds.
                Document document = Jsoup.connect(Red_ZupitarApps_Const.PLAY_STORE_DETAILS + PackageName + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Every sibling of every element whose own text contains "Current Version" is
                    // written to Avail in turn, so the last one wins. If nothing matches, Avail
                    // keeps its earlier value.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                Avail = sibElemet.text();

                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A network failure, a timeout or an HTTP error status lands here and is only
                // printed; onPostExecute still runs with Avail unchanged.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A screen closed or turned before this runs has already lost the dialog's window.
            if (!isDestroyed()) {
                progressDialog.dismiss();
            }
            Log.d("version", "Available version " + Avail);

            // When no version text was found, the button points to the Play Store page, the same
            // as when an update exists.
            if (Avail == null) {
                tvAvailable.setText("Version : " + Avail);

                tvUpdate.setText("Check Update");
                tvUpdate.setOnClickListener(new cd_Play());
                tvUpdate.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_bg));

            } else {
                tvAvailable.setText(Avail);
                // This is an exact string match, so "2.1" against an installed "2.1.0" counts as
                // different and shows "Check Update".
                if (Avail.equals(Current)) {
                    Log.e("Appisuptodate", Avail + "");
                    tvAvailable.setText("New Version : " + Avail);
                    tvUpdate.setText("App is up to date");
                    tvUpdate.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
                    // Clicks on this card go to cd_update, which opens the store only for system
                    // apps.
                    card_view_update.setClickable(false);
                } else {
                    Log.e("Appisuptodate", Avail + "");
                    tvAvailable.setText("New Version : " + Avail);
                    tvUpdate.setText("Check Update");
                    tvUpdate.setOnClickListener(new cd_Play());
                    tvUpdate.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_bg));
                    card_view_update.setClickable(true);
                }
            }
        }
    }

    /**
     * Opens the app's page through the market: scheme. If no activity on the device handles that
     * scheme, it falls back to the web address.
     */
    class cd_Play implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final String appPackageName = ScanAdapter.AppPackage;
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    class Back_Activity implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    class cd_launch implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(ScanAdapter.AppPackage);
                // There is no launch intent when the package has no launcher activity or is not
                // installed. The thrown exception is caught just below, so the tap does nothing.
                if (LaunchIntent == null) {
                    throw new PackageManager.NameNotFoundException();
                }
                startActivity(LaunchIntent);
                System.out.println("Button ready to lunch");
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
    }

    /**
     * EXTRA_RETURN_RESULT makes the system report the outcome back to onActivityResult under
     * UNINSTALL_REQUEST_CODE.
     */
    class cd_uninstall implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //uninstall
            Intent uninstall = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            uninstall.setData(Uri.parse("package:" + PackageName));
            uninstall.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(uninstall, UNINSTALL_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == UNINSTALL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Log.d("TAG", "onActivityResult: user accepted the (un)install");
                // ScanAdapter.pos must be this app's index in updateList; removing it keeps the
                // update list in step with the uninstall.
                if (Red_MainActivity.isScan){
                    ScanAppActivity.updateList.remove(ScanAdapter.pos);
                }

                Intent intents = new Intent(this, InstalledAppActivity.class);
                // With CLEAR_TOP, an InstalledAppActivity already in the task has the activities
                // above it closed, so the list is shown again rather than stacked twice.
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intents);

            } else if (resultCode == RESULT_CANCELED) {
                Log.d("TAG", "onActivityResult: user canceled the (un)install");
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.d("TAG", "onActivityResult: failed to (un)install");

            }
        }
    }

    /**
     * For system apps this opens the store the same way cd_Play does. For other apps it only stops
     * the Play card from taking clicks.
     */
    class cd_update implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final String appPackageName = ScanAdapter.AppPackage;
            if (Red_MainActivity.isSystem){
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }else{
                card_view_Play.setClickable(false);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
