/*
 * Presents fifteen release buttons and opens Red_Upgrade_VersionDetail for the one tapped.
 * onCreate makes this activity the click listener of every button. onClick maps the button id to a
 * version label and an array position, from 0 for 1.5 up to 14 for 10.0, plays the bounce
 * animation on that button and calls passData. Seven buttons (1.5, 2.2, 2.3, 4.2, 4.4, 7.0 and
 * 8.0) also show the interstitial held in SplashScreen.mInterstitialAd when it has loaded; the
 * rest only navigate.
 */
package com.dorvino.PhoneUpdater;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Red_VersionDetails extends AppCompatActivity implements View.OnClickListener{

    Button v1_5,v1_6,v2_1,v2_2,v2_3,v3_0,v4_0,v4_2,v4_4,v5_0,v6_0,v7_0,v8_0,v9_0,v10_0;
    /**
     * Loaded once in onCreate and started on whichever button is tapped.
     */
    Animation animbounce;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.red_activity_version_details);

        animbounce = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        v1_5 = findViewById(R.id.v1_5);
        v1_6 = findViewById(R.id.v1_6);
        v2_1 = findViewById(R.id.v2_1);
        v2_2 = findViewById(R.id.v2_2);
        v2_3 = findViewById(R.id.v2_3);
        v3_0 = findViewById(R.id.v3_0);
        v4_0 = findViewById(R.id.v4_0);
        v4_2 = findViewById(R.id.v4_2);
        v4_4 = findViewById(R.id.v4_4);
        v5_0 = findViewById(R.id.v5_0);
        v6_0 = findViewById(R.id.v6_0);
        v7_0 = findViewById(R.id.v7_0);
        v8_0 = findViewById(R.id.v8_0);
        v9_0 = findViewById(R.id.v9_0);
        v10_0 = findViewById(R.id.v10_0);

        // All fifteen buttons share this activity as their listener, so onClick tells them apart
        // only by view id.
        v1_5.setOnClickListener(this);
        v1_6.setOnClickListener(this);
        v2_1.setOnClickListener(this);
        v2_2.setOnClickListener(this);
        v2_3.setOnClickListener(this);
        v3_0.setOnClickListener(this);
        v4_0.setOnClickListener(this);
        v4_2.setOnClickListener(this);
        v4_4.setOnClickListener(this);
        v5_0.setOnClickListener(this);
        v6_0.setOnClickListener(this);
        v7_0.setOnClickListener(this);
        v8_0.setOnClickListener(this);
        v9_0.setOnClickListener(this);
        v10_0.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {

        // Each position sent here must equal the index of the same release in the arrays of
        // Red_Upgrade_VersionDetail; for example, "2.2" goes with 3, which there reads "Froyo" and
        // "Android 2.2".
        switch (view.getId())
        {
            case R.id.v1_5:

                // The ad is used only if SplashScreen has created it and it has finished loading;
                // otherwise the else branch does the same navigation without it.
                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded())
                {
                    v1_5.startAnimation(animbounce);
                    passData("1.5",0);
                    // passData runs before show(), so navigation never waits on the ad.
                    SplashScreen.mInterstitialAd.show();

                } else {
                    v1_5.startAnimation(animbounce);
                    passData("1.5",0);
                }
                break;

            // This button has no ad check; it only animates and navigates.
            case R.id.v1_6:
                v1_6.startAnimation(animbounce);
                passData("1.6",1);
                break;

            case R.id.v2_1:
                v2_1.startAnimation(animbounce);
                passData("2.1",2);
                break;

            case R.id.v2_2:

                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded())
                {
                    v2_2.startAnimation(animbounce);
                    passData("2.2",3);
                    SplashScreen.mInterstitialAd.show();

                } else {
                    v2_2.startAnimation(animbounce);
                    passData("2.2",3);
                }
                break;

            case R.id.v2_3:

                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded())
                {
                    v2_3.startAnimation(animbounce);
                    passData("2.3",4);
                    SplashScreen.mInterstitialAd.show();

                } else {
                    v2_3.startAnimation(animbounce);
                    passData("2.3",4);
                }
                break;

            case R.id.v3_0:
                v3_0.startAnimation(animbounce);
                passData("3.0",5);
                break;

            case R.id.v4_0:
                v4_0.startAnimation(animbounce);
                passData("4.0",6);
                break;

            case R.id.v4_2:

                // Same pattern as 1.5: with a loaded ad, position 7 (Jelly Bean) is opened and
                // then the ad is shown.
                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded())
                {   v4_2.startAnimation(animbounce);
                    passData("4.2",7);
                    SplashScreen.mInterstitialAd.show();

                } else {
                    v4_2.startAnimation(animbounce);
                    passData("4.2",7);
                }
                break;

            case R.id.v4_4:

                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded())
                {
                    v4_4.startAnimation(animbounce);
                    passData("4.4",8);
                    SplashScreen.mInterstitialAd.show();

                } else {
                    v4_4.startAnimation(animbounce);
                    passData("4.4",8);
                }
                break;

            case R.id.v5_0:
                v5_0.startAnimation(animbounce);
                passData("5.0",9);
                break;

            case R.id.v6_0:
                v6_0.startAnimation(animbounce);
                passData("6.0",10);
                break;

            case R.id.v7_0:

                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded())
                {
                    v7_0.startAnimation(animbounce);
                    passData("7.0",11);
                    SplashScreen.mInterstitialAd.show();

                } else {
                    v7_0.startAnimation(animbounce);
                    passData("7.0",11);
                }
                break;

            case R.id.v8_0:

                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded())
                {
                    v8_0.startAnimation(animbounce);
                    passData("8.0",12);
                    SplashScreen.mInterstitialAd.show();

                } else {
                    v8_0.startAnimation(animbounce);
                    passData("8.0",12);
                }
                break;

            // The last two buttons navigate without an ad; 10.0 maps to position 14, the final
            // index of the detail arrays.
            case R.id.v9_0:
                v9_0.startAnimation(animbounce);
                passData("9.0",13);
                break;

            case R.id.v10_0:
                v10_0.startAnimation(animbounce);
                passData("10.0",14);
                break;
        }
    }

    /**
     * Starts Red_Upgrade_VersionDetail with the label under "version" and the array index under
     * "position"; the detail screen picks its content by the index.
     */
    void passData(String version, int pos)
    {
        Intent intent = new Intent(getApplicationContext(), Red_Upgrade_VersionDetail.class);
        intent.putExtra("version", version);
        intent.putExtra("position",pos);
        startActivity(intent);
    }

}
