/*
 * Main menu reached from Red_MyStartActivity. Each image button opens one feature screen, and most
 * buttons first check the shared interstitial in SplashScreen.mInterstitialAd. The ad is shown
 * only when it exists and is loaded; otherwise the same navigation happens without it. Before
 * opening the installed, system or scan list, a click sets the static isSystem and isScan flags so
 * the chosen mode is recorded in one place. The scan and phone-info screens are started for a
 * result with code 100, and onActivityResult relays their RESULT_OK. Back, by button or key,
 * returns to Red_MyStartActivity.
 */
package com.dorvino.PhoneUpdater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorvino.PhoneUpdater.Red_installed.AppUpdaterActivity;
import com.dorvino.PhoneUpdater.Red_scan.ScanAppActivity;
import com.dorvino.PhoneUpdater.Red_system.SystemAppActivity;

public class Red_MainActivity extends Activity {

    /**
     * Bound to layout ids in onCreate, and the ids do not follow the field names: androidVersions
     * is vieww1, appUpdater is download2, and so on up to shareapp as download7.
     */
    ImageView appUpdater, androidVersions, systemappUpdater, scanapp, osupdate, phoneinfo, shareapp;
    /**
     * Static, so the chosen mode outlives this instance. The three list launches set the pair as
     * follows: installed leaves both false, system sets only isSystem, and scan sets only isScan.
     */
    public static Boolean isScan = false;
    public static Boolean isSystem=false;
    /**
     * Records the last menu choice: 1 installed, 2 system, 3 scan, 4 OS settings, 5 phone info.
     * The versions and share buttons leave it unchanged.
     */
    int next_view;
    Context mContext;
    LinearLayout lin_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_main_activity);
        // ads
        if (isOnline()) {
            // Reached only when a network is active or connecting; offline, the banner view is
            // left without any request.
            AdView adView = findViewById(R.id.adView);
            runAds(adView);
        }

        mContext = this;

        lin_back = findViewById(R.id.lin_back);
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startIntent = new Intent(Red_MainActivity.this, Red_MyStartActivity.class);
                // If the start screen is already in the task, the activities above it, this menu
                // included, are removed instead of a new copy being stacked on top.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startIntent);
            }
        });

        androidVersions = findViewById(R.id.vieww1);
        appUpdater = findViewById(R.id.download2);
        systemappUpdater = findViewById(R.id.download3);
        scanapp = findViewById(R.id.download4);
        osupdate = findViewById(R.id.download5);
        phoneinfo = findViewById(R.id.download6);
        shareapp = findViewById(R.id.download7);

        appUpdater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null check comes first because the shared ad may not exist yet. Both
                // branches open the same screen; the ad is shown only after the launch has been
                // requested.
                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded()) {
                    next_view = 1;
                    isSystem=false;
                    isScan=false;
                    Intent intent_installed= new Intent(Red_MainActivity.this,AppUpdaterActivity.class);
                    intent_installed.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent_installed);

                    // Must follow startActivity so it sets the animation for that launch: the new
                    // screen slides in from the left while this one slides out to the right.
                    overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);


                    SplashScreen.mInterstitialAd.show();

                } else {

                    next_view = 1;
                    isSystem=false;
                    isScan=false;
                    Intent intent_installed= new Intent(Red_MainActivity.this,AppUpdaterActivity.class);
                    intent_installed.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent_installed);
                    overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);

                }
            }
        });

        systemappUpdater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded()) {
                    next_view = 2;
                    // System mode turns isSystem on and isScan off, so no menu choice leaves both
                    // flags true at once.
                    isSystem=true;
                    isScan=false;

                    Intent app_update = new Intent(Red_MainActivity.this, SystemAppActivity.class);
                    app_update.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(app_update);

                    overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);


                    SplashScreen.mInterstitialAd.show();

                } else {

                    next_view = 2;
                    isSystem=true;
                    isScan=false;
                    Intent app_update = new Intent(Red_MainActivity.this, SystemAppActivity.class);
                    app_update.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(app_update);
                    overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);

                }
            }
        });

        scanapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded()) {
                    next_view = 3;
                    isSystem=false;
                    isScan=true;
                    Intent scann_app = new Intent(Red_MainActivity.this, ScanAppActivity.class);
                    scann_app.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Started for a result with request code 100, the code onActivityResult checks
                    // before relaying RESULT_OK.
                    startActivityForResult(scann_app, 100);


                    overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);


                    SplashScreen.mInterstitialAd.show();

                } else {
                    next_view = 3;
                    isSystem=false;
                    isScan=true;
                    Intent scann_app = new Intent(Red_MainActivity.this, ScanAppActivity.class);
                    scann_app.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(scann_app, 100);


                    overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);

                }

            }
        });

        osupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the platform device-info settings screen directly, without the
                // interstitial check the other buttons use and without a transition override.
                next_view = 4;
                startActivity(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS));

            }
        });

        phoneinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded()) {
                    next_view = 5;
                    // Red_PhoneInfoActivity sets RESULT_OK when left by back, so that exit reaches
                    // the relay in onActivityResult.
                    startActivityForResult(new Intent(Red_MainActivity.this, Red_PhoneInfoActivity.class),100);
                    SplashScreen.mInterstitialAd.show();
                } else {
                    next_view = 5;
                    startActivityForResult(new Intent(Red_MainActivity.this, Red_PhoneInfoActivity.class),100);

                }

            }
        });

        androidVersions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded()) {
                    // Plain launch with no result, no flags and no transition override, unlike the
                    // three list screens.
                    Intent versionsIntent = new Intent(Red_MainActivity.this, Red_VersionDetails.class);
                    startActivity(versionsIntent);
                    SplashScreen.mInterstitialAd.show();
                } else {
                    Intent versionsIntent = new Intent(Red_MainActivity.this, Red_VersionDetails.class);
                    startActivity(versionsIntent);

                }
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a plain-text ACTION_SEND with the package name appended to the message.
                // createChooser makes the user pick the receiving app each time, titled "Share
                // via".
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);

                String fromPackage=getPackageName();
                String playStoreLink="https://play.google.com/store/apps/developer?id=" + fromPackage;
                String msg_share="#This is best App for scan application and update system and application" +
                        " Download and share \n" +playStoreLink;

                i.putExtra(Intent.EXTRA_TEXT, msg_share


                );
                i.setType("text/plain");
                startActivity(Intent.createChooser(i, "Share via"));

            }
        });

    }


    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline.
     * A network that is still connecting already counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    
    protected void runAds(AdView adView) {
        // Builds one request tagged with a fixed request-agent string; loadAd then fetches
        // asynchronously into the given view.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
    }


    @Override
    public void onBackPressed() {
        // super finishes this menu first, and the start screen is then brought back with
        // CLEAR_TOP. Back from here therefore leads to the start screen rather than out of the
        // task.
        super.onBackPressed();
        Intent startIntent = new Intent(this, Red_MyStartActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 100 is passed on, handed back to whatever started this
        // menu for a result.
        if(requestCode==100 && resultCode==RESULT_OK)
        {
            setResult(RESULT_OK);
        }
    }
}
