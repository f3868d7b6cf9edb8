/*
 * Checks installed packages one at a time against their Play Store pages and collects those with a
 * newer store version. onCreate loads the first package. Each CheckVersion task shows that
 * package's icon and name, scrapes the "Current Version" text in the background, and adds the
 * package to the static updateList when isNewer says so. Its onPostExecute then loads the next
 * package and starts a fresh task, so checks run strictly in sequence, with nextIndex marking the
 * position and feeding the progress bar. After the last package it opens InstalledAppActivity and
 * finishes, and back is blocked until then.
 */
package com.dorvino.PhoneUpdater.Red_scan;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvino.PhoneUpdater.R;
import com.dorvino.PhoneUpdater.Red_ZupitarApps_Const;
import com.dorvino.PhoneUpdater.Red_getApk.GetAPKInfo;
import com.dorvino.PhoneUpdater.Red_numberProgressBar.NumberProgressBar;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ScanAppActivity extends AppCompatActivity {
    TextView tvname;
    TextView tvScan,tvTotal;
    ImageView centerImage;
    RippleBackground rippleBackground;
    NumberProgressBar number_progress_bar;
    List<String> stringList;
    String ApplicationPackageName, ApplicationLabelName, ApplicationVersionName,Avail;
    Drawable drawable;

    GetAPKInfo getAPKInfo;
    /**
     * This list is recreated empty on each onCreate and then read by InstalledAppActivity and
     * DisplayListActivity after the scan.
     */
    public static List<String> updateList;
    /**
     * This is the index of the next package to load. It starts at 1 because onCreate loads index 0
     * itself.
     */
    int nextIndex=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_activity_scanapp);

        updateList = new ArrayList<String>();
        getAPKInfo = new GetAPKInfo(this);
        stringList = getAPKInfo.GetAllInstalledApkInfo();
        rippleBackground=findViewById(R.id.content);
        centerImage=findViewById(R.id.centerImage);
        tvname=findViewById(R.id.tvname);
        tvScan=findViewById(R.id.tvScan);
        number_progress_bar = findViewById(R.id.number_progress_bar);
        tvTotal=findViewById(R.id.tvTotal);

        // The bar's maximum is the package count, and progress runs from 1 up to it.
        number_progress_bar.setMax(stringList.size());
        tvTotal.setText("("+stringList.size()+")");
        rippleBackground.startRippleAnimation();

        // This needs at least one installed package, since get(0) throws on an empty list.
        ApplicationPackageName = stringList.get(0);
        drawable =getAPKInfo.getAppIconByPackageName(ApplicationPackageName);
        ApplicationLabelName = getAPKInfo.GetAppName(ApplicationPackageName);
        ApplicationVersionName = getAPKInfo.GetAppVersion(ApplicationPackageName);

        try {
            new CheckVersion().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public class CheckVersion extends AsyncTask<String, String, String> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            centerImage.setImageDrawable(drawable);
            tvname.setText(ApplicationLabelName);
            // Progress shows nextIndex. With 3 packages the tasks show 1, 2 and 3: nextIndex
            // reaches 3 before the third task starts, and that task's onPostExecute sees 3 < 3
            // fail and ends the scan.
            number_progress_bar.setProgress(nextIndex);



        }

        @Override
        public String doInBackground(String... params) {
            try {
                // This uses the same page request as DisplayListActivity, with "&hl=en" so the
                // English label text can be found.
                Document document = Jsoup.connect(Red_ZupitarApps_Const.PLAY_STORE_DETAILS + ApplicationPackageName + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                // Each sibling's text is tested on its own, and the contains check
                                // keeps a package from being added twice when several siblings
                                // qualify.
                                Avail = sibElemet.text();

                              // Only a store version above the installed one counts as an
                              // update, and a package is listed once.
                              if (isNewer(Avail, ApplicationVersionName) && !updateList.contains(ApplicationPackageName)){
                                  updateList.add(ApplicationPackageName);
                                  Log.e("Found",ApplicationPackageName+"="+sibElemet.text());
                              }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A failed fetch only skips this package; onPostExecute still runs and the scan
                // moves on.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            if (nextIndex<stringList.size()) {
                ApplicationPackageName = stringList.get(nextIndex);
                ApplicationLabelName = getAPKInfo.GetAppName(ApplicationPackageName);
                ApplicationVersionName = getAPKInfo.GetAppVersion(ApplicationPackageName);
                drawable =getAPKInfo.getAppIconByPackageName(ApplicationPackageName);
                nextIndex++;

                try {
                    Log.e("i=",nextIndex+"");
                    // An AsyncTask instance can run only once, so each package gets a new task
                    // started from this UI-thread callback.
                    new CheckVersion().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                centerImage.setImageResource(R.drawable.playstore);
                tvScan.setText("Scan Complete");
                Log.e("Update_List: ","List"+ updateList);
                rippleBackground.stopRippleAnimation();
                tvname.setVisibility(View.GONE);
                startActivity(new Intent(ScanAppActivity.this, InstalledAppActivity.class));
                // Finishing here keeps back on the results screen from returning to the scan.
                finish();
            }

        }
    }

    /**
     * Compares the numbers in the two versions in order, a missing one counting as 0. A store text
     * without numbers, such as "Varies with device", is no newer version.
     */
    private static boolean isNewer(String store, String installed) {
        // A null installed version is treated as empty, so any store version with a non-zero
        // number counts as newer. For example, "2.10.1" against "2.9" gives [2,10,1] and [2,9];
        // the second number decides, and 10 > 9 returns true. "1.0" against "1" pads to equal and
        // returns false.
        List<BigInteger> a = numbers(store), b = numbers(installed == null ? "" : installed);
        for (int i = 0; i < Math.max(a.size(), b.size()); i++) {
            // BigInteger lets digit runs longer than a long holds still compare without overflow.
            int c = (i < a.size() ? a.get(i) : BigInteger.ZERO).compareTo(i < b.size() ? b.get(i) : BigInteger.ZERO);
            if (c != 0) {
                return c > 0;
            }
        }
        return false;
    }

    /**
     * Collects each maximal digit run in order, so "1.2-beta3" gives [1, 2, 3] and text with no
     * digits gives an empty list.
     */
    private static List<BigInteger> numbers(String version) {
        List<BigInteger> numbers = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(version);
        while (m.find()) {
            numbers.add(new BigInteger(m.group()));
        }
        return numbers;
    }

    @Override
    public void onBackPressed() {
     // super is not called, so back only shows a toast and the scan cannot be left midway.
     Toast.makeText(this, "Let Scanning Finish...", Toast.LENGTH_SHORT).show();
    }

}
