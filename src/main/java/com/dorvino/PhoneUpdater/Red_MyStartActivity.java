/*
 * Start screen shown before the main menu. On creation it loads a native ad when online and asks
 * for storage and internet permissions. Until the user has accepted it once, it shows a confirm
 * dialog whose No button closes the app. It then records the screen size in the default
 * preferences and calls the no-argument setContentView(). That overload binds the buttons,
 * registers a receiver that closes this screen on ACTION_CLOSE, and posts a download counter in
 * the background on the first launch only; onDestroy releases the receiver.
 */
package com.dorvino.PhoneUpdater;

import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Red_MyStartActivity extends AppCompatActivity {

    /**
     * Key in the private preferences file named after the package. That file is separate from the
     * default preferences, which hold the approval and the screen size.
     */
    private static String INSTALL_PREF = "install_pref_za_softwareupdate";
    /**
     * Action of the broadcast that FirstReceiver answers by finishing this screen; any sender
     * using this string closes it.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    /**
     * Created and registered in setContentView() and unregistered in onDestroy, so one receiver
     * exists per instance of this screen.
     */
    private FirstReceiver firstReceiver;
    Common_nativeads nativeAds;
    
    /**
     * Developer listing opened by the More button through ACTION_VIEW.
     */
    static String moreapp = "https://play.google.com/store/apps/developer?id=Sample+Apps+Dev";

    ImageView btnTapToStart, privacy, share, lin_more, lin_rate;
    /**
     * Holds the body of the last counter response. Both counter methods overwrite it from a
     * background thread, and it keeps its old value when a request fails.
     */
    String result = "";
    public Context mContext;
    public SharedPreferences pref;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (isTablet(getApplicationContext())) {
            setContentView(R.layout.red_adviewstartactivity);
        } else {
            setContentView(R.layout.red_adviewstartactivity);
        }
        if (isOnline()) {
            // The native ad container is made visible only when online; otherwise it keeps
            // whatever visibility the layout gives it.
            LinearLayout native_lay = findViewById(R.id.google_nativelay);
            native_lay.setVisibility(View.VISIBLE);
            nativeAds = new Common_nativeads();
            nativeAds.loadNativeAds(Red_MyStartActivity.this, native_lay);
        }
        mContext = this;
        activity = this;
        // Runtime permission checks run only above API 22; lower levels skip the request entirely.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        // Default shared preferences, shared by the approval flag here and the screen size stored
        // further down.
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A missing key reads as an empty string, so a first run shows the dialog. The comparison
        // ignores case.
        if (!pref.getString("str_approved", "").equalsIgnoreCase("approved")) {

            View dialogView = LayoutInflater.from(this).inflate(R.layout.red_confirm_update_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            // Not cancelable, so neither back nor an outside tap dismisses it; only Yes or No
            // closes it.
            builder.setCancelable(false);

            final AlertDialog create = builder.create();
            // A transparent window lets only the inflated layout's own background show.
            create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Button yes = dialogView.findViewById(R.id.dial_yes);
            final Button no = dialogView.findViewById(R.id.dial_no);


            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("str_approved", "approved");
                    // commit writes synchronously, so the approval is stored before the dialog
                    // closes and the next onCreate skips the dialog.
                    editor.commit();
                    create.dismiss();

                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    create.dismiss();
                    // finishAffinity closes this task's activities, and System.exit then ends the
                    // process, so declining leaves the app entirely.
                    finishAffinity();
                    System.exit(0);

                }
            });


            // show returns at once, so onCreate carries on binding the screen beneath the dialog
            // while it waits for an answer.
            create.show();

        }

        // The default display's pixel size is saved under screenWidth and screenHeight on every
        // creation, overwriting the earlier values.
        DisplayMetrics dim = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dim);
        int height = dim.heightPixels;
        int width = dim.widthPixels;
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("screenWidth", width);
        editor.putInt("screenHeight", height);
        editor.commit();
        // This overload takes no argument. It only binds listeners, registers the receiver and
        // starts background work; the layout was already set above.
        setContentView();
    }

    public boolean isTablet(Context context) {
        // Large and xlarge both count as tablet.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    private void setContentView() {


        btnTapToStart = findViewById(R.id.start);
        btnTapToStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Same pattern as the main menu: open Red_MainActivity with CLEAR_TOP, then show
                // the interstitial only when it exists and is loaded.
                if (SplashScreen.mInterstitialAd != null && SplashScreen.mInterstitialAd.isLoaded()) {
                    Intent intent = new Intent(Red_MyStartActivity.this, Red_MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    SplashScreen.mInterstitialAd.show();

                } else {
                    Intent intent = new Intent(Red_MyStartActivity.this, Red_MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
            }
        });

        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain launch of the privacy policy screen; no ad or online check.
                startActivity(new Intent(Red_MyStartActivity.this, Red_Privacy_Policy_activity.class));
            }
        });

        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);

                String fromPackage = getPackageName();
                String playStoreLink="https://play.google.com/store/apps/details?id=" + fromPackage;
                String msg_share="#This is best App for scan application and update system and application" +
                        " Download and share \n" +playStoreLink;

                i.putExtra(Intent.EXTRA_TEXT, msg_share


                );
                i.setType("text/plain");
                // The chooser lets the user pick the target app each time, under the title "Share
                // via".
                startActivity(Intent.createChooser(i, "Share via"));


            }
        });


        lin_more = findViewById(R.id.more);
        lin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is this activity. There is no online check here, unlike the rate
                // button.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreapp)));

            }
        });
        lin_rate = findViewById(R.id.rateapp);
        lin_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page for this package only when online; offline it shows a short
                // toast and stays on this screen.
                if (isOnline()) {
                    String app_package_name = mContext.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + app_package_name));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Registered once per onCreate, since this overload is called only from there, and matched
        // by the unregister in onDestroy.
        IntentFilter filter = new IntentFilter(Red_MyStartActivity.ACTION_CLOSE);
        firstReceiver = new FirstReceiver();
        this.registerReceiver(firstReceiver, filter);

        // checkNewInstall returns false only the first time. On a first launch it reads false,
        // stores true and returns false, so the counter is posted; later launches read true and
        // skip it.
        if (!checkNewInstall()) {


            new UpdateDownloadCounter().execute();


        }
        // Called on every creation, after the counter decision and independent of it.
        Red_AppRater.rateNow(mContext);

    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the flag as it was before this call and sets it when missing, so false means this is
     * the first run.
     */
    private boolean checkNewInstall() {
        SharedPreferences sp = mContext.getSharedPreferences(
                mContext.getPackageName(), MODE_PRIVATE);
        boolean newInstallation = sp.getBoolean(INSTALL_PREF, false);
        if (!newInstallation) {
            sp.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return newInstallation;
    }

    /**
     * Blocking HTTP POST, so it must run off the main thread, as in UpdateCounter; network calls
     * on the main thread throw on Android. It sends three url-encoded form fields, then stores and
     * logs the response body.
     */
    public void updateCounter(String clickedPackageName) {

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("http://adservice.example/latest_adservice/updatecount.php");
        HttpResponse response;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String fromMyPackageName = mContext.getPackageName();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", fromMyPackageName));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedPackageName));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request

            response = httpclient.execute(httppost);
            // If execute throws an IOException, this assignment is skipped, the catch swallows the
            // error and result keeps its previous value.
            result = EntityUtils.toString(response.getEntity());

            Log.i("Response : ", "" + result);


        } catch (IOException e) {
        }
        // Runs both after success and after a swallowed IOException, releasing the client's
        // connections either way.
        httpclient.getConnectionManager().shutdown();
    }

    /**
     * Same flow as updateCounter but with only the packagename field. It is run through
     * UpdateDownloadCounter on the first launch.
     */
    public void updateDownloadCounter() {

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("http://adservice.example/latest_adservice/updatedownloadcount.php");
        HttpResponse response;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String fromMyPackageName = mContext.getPackageName();
            nameValuePairs.add(new BasicNameValuePair("packagename", fromMyPackageName));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request

            response = httpclient.execute(httppost);
            result = EntityUtils.toString(response.getEntity());

            Log.i("Response : ", "" + result);


        } catch (IOException e) {
        }
        httpclient.getConnectionManager().shutdown();
    }

    /**
     * Runs updateCounter on a background thread. params[0] is the clicked package, so execute must
     * get at least one argument.
     */
    private class UpdateCounter extends AsyncTask<String, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {

            String clickedPackageName = params[0];
            updateCounter(clickedPackageName);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Background wrapper for updateDownloadCounter; it takes no arguments and hands nothing back
     * to the UI thread.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {

            updateDownloadCounter();

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Inner class, so finish() acts on the enclosing start screen.
     */
    class FirstReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            // The filter already limits delivery to ACTION_CLOSE; this check repeats it before
            // finishing.
            if (intent.getAction().equals(ACTION_CLOSE)) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration made during onCreate through setContentView().
        unregisterReceiver(firstReceiver);
    }

    private boolean checkPermission() {
        // True only when all three permissions are granted; if any one is missing,
        // requestPermission asks for all three again.
        return ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, INTERNET)
                        == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // Request code 1 comes back in onRequestPermissionsResult, with results in the array
        // order: write, read, internet.
        ActivityCompat.requestPermissions(activity, new String[]{
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE,
                INTERNET
        }, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    // permission denied
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {

                } else {

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces default back handling: super is not called, ThankyouActivity is opened and this
        // screen finished.
        startActivity(new Intent(Red_MyStartActivity.this, ThankyouActivity.class));
        finish();
    }


}
