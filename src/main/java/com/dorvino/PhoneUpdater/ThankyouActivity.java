/*
 * Exit screen shown last. When a network is available it reveals a container and fills it with a
 * native ad. Both buttons close every activity in the task; the rate button first opens this app's
 * store page through a market: URI built from the package name.
 */
package com.dorvino.PhoneUpdater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ThankyouActivity extends AppCompatActivity {

    ImageView norate,rateus;

    Common_nativeads nativeAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        // Without a network the ad container keeps the visibility set in its layout, and no ad is
        // requested.
        if (isOnline())
        {
            LinearLayout ll_google_nativelay = findViewById(R.id.google_nativelay);
            ll_google_nativelay.setVisibility(View.VISIBLE);

            nativeAds = new Common_nativeads();
            nativeAds.loadNativeAds(ThankyouActivity.this, ll_google_nativelay);
        }

        rateus = findViewById(R.id.rateus);
        norate = findViewById(R.id.norate);


        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    // Reached when no installed app handles the market: URI; the screen still
                    // closes afterwards.
                    Toast.makeText(ThankyouActivity.this,"Please Check Internet Connenction",Toast.LENGTH_LONG).show();
                }
                finish();
                // finishAffinity also closes the activities below this one in the task, ending all
                // of the app's visible screens.
                finishAffinity();
            }
        });

        norate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                finishAffinity();
            }
        });
    }

    //Online or not

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Also counts a connection that is still being set up as online, a looser test than the
        // isConnected check in SplashScreen.
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }


}
