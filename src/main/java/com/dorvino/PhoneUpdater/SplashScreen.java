/*
 * Launch screen that prepares shared state and waits for a tap to continue. onCreate loads an
 * interstitial into the static mInterstitialAd, which this screen and Red_VersionDetails both show
 * once it has loaded. It then starts OneSignal and wires up the privacy and start images. When a
 * network is active it also subscribes to the Firebase Realtime Database path DB_Uploaded_Images
 * and rebuilds a three-column grid of ImageUploadInfo records on each change. A progress dialog
 * covers the screen until the first answer, a cancellation or a failed network check, and
 * onDestroy detaches the subscription.
 */
package com.dorvino.PhoneUpdater;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends AppCompatActivity {

    /**
     * Static so that other activities can show the same ad; each onCreate here replaces it with a
     * fresh instance.
     */
    public static InterstitialAd mInterstitialAd;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    DatabaseReference databaseReference;
    ValueEventListener databaseListener;
    RecyclerView.Adapter adapter;
    List<ImageUploadInfo> list = new ArrayList<>();
    String Database_Path = "DB_Uploaded_Images";
    FirebaseStorage  firebaseStorage;

    /**
     * finish() drops the splash screen from the back stack, so pressing back on the main screen
     * does not return here.
     */
    public void openMainActivity()
    {
        Intent mainIntent = new Intent(this, Red_MyStartActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    ImageView startlay;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.red_splash_screen);

        // Requested first, so the ad has as much time as possible to load before the user taps
        // start.
        showgoogleFull();

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        ImageView privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the page in an outside app; any failure to start it, such as no app
                    // handling the link, ends in the toast below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sample-blog.example/")));

                } catch (Exception e) {
                    Toast.makeText(SplashScreen.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }
            }
        });

        startlay= findViewById(R.id.shimmer_tv);
        startlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                {
                    // Navigation starts before the ad is shown, so the tap never waits on the ad.
                    openMainActivity();
                    mInterstitialAd.show();
                } else {
                    openMainActivity();
                }
            }

        });


        //load Data from DB

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        firebaseStorage=FirebaseStorage.getInstance().getReference().getStorage();

        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        progressDialog = new ProgressDialog(SplashScreen.this);
        progressDialog.setMessage("Loading Please Wait...");
        progressDialog.show();

        // When offline, no subscription is made and the dialog closes at once, leaving the grid
        // empty; databaseReference stays null, which onDestroy relies on.
        if (isOnline()) {
            databaseReference = FirebaseDatabase.getInstance().getReference(Database_Path);

            // addValueEventListener stays attached until onDestroy, so this runs on the first read
            // and again on every later change under Database_Path.
            databaseListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    // Each delivery holds every record, so it replaces what the last one gave.
                    list.clear();
                    for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);
                        list.add(imageUploadInfo);
                    }
                    // A new adapter per delivery, so the grid redraws from the refreshed list.
                    adapter = new RecyclerViewAdapter(getApplicationContext(), list, SplashScreen.this);
                    recyclerView.setAdapter(adapter);
                    progressDialog.dismiss();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A denied or failed read still closes the dialog and leaves the grid as it
                    // was.
                    progressDialog.dismiss();
                }

            });
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only when onCreate found no network, in which case no listener was attached.
        if (databaseReference != null) {
            databaseReference.removeEventListener(databaseListener);
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    //Admob
    private void showgoogleFull()
    {
        // Builds the ad with the application context and the unit id from resources, then starts
        // loading at once.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.google_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
// ad loaded
            }

            public void onAdFailedToLoad(int errorCode) {
// ad fail to load
            }

            public void onAdOpened() {
// ad open
            }

            public void onAdLeftApplication() {
// left application
            }

            // After the user closes an ad, a new one is requested, so isLoaded() can become true
            // again for the next tap.
            public void onAdClosed() {
                AdRequest adRequest2 = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest2);
// ad close
            }
        });
    }
}
