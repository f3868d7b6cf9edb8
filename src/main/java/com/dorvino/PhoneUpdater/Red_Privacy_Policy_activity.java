/*
 * Shows the privacy policy page in a full-screen WebView with JavaScript on, and covers the first
 * load with a modal progress dialog. The WebViewClient keeps every followed link inside the same
 * view, dismisses the progress dialog when a page finishes, and reports load errors in one
 * reusable alert dialog.
 */
package com.dorvino.PhoneUpdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Red_Privacy_Policy_activity extends Activity {

    private WebView webview;
    public ProgressDialog progressBar;
    private final static String TAG = "Main";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_privacy_policy);

        webview=findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Built once and shared by every error callback, so repeated errors reuse this dialog;
        // each call resets its title, message and button.
        final AlertDialog alertDialog= new AlertDialog.Builder(this).create();

        // Shown before loading starts and dismissed only in onPageFinished, so it blocks the
        // screen until the first page completes.
        progressBar = ProgressDialog.show(this, "Please Wait...", "Loading...");

        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                Log.i(TAG, "Processing webview url click...");
                // Returning true after loading the URL here keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " +url);
                // onPageFinished runs again for each later page, so this check stops those calls
                // from acting on the dialog once it has closed.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);

                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }
        });

        // Loading starts only after the client is set, so the first page already goes through the
        // callbacks above.
        webview.loadUrl(Red_ZupitarApps_Const.PRIVACY_POLICY);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
