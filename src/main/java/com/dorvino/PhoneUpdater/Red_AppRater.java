/*
 * Keeps the rating prompt's state in the private "apprater" preferences file under two keys: the
 * flag dontshowagain and the number launch_count. rateNow checks the flag first, then adds one to
 * the count and saves it, and only then decides whether to show the dialog. The dialog's three
 * buttons write back to the same preferences object captured from that call. Rate and No, thanks
 * stop all later prompts, and Later resets the count.
 */
package com.dorvino.PhoneUpdater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a rating. rateNow counts the launches it is called on, in its own preferences file, and
 * from the third launch on asks once per launch until the user rates or declines.
 */
public class Red_AppRater {

    /**
     * Compared with the count after this launch is added, so counts 1 and 2 return early and every
     * count from 3 up reaches the dialog.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    public static void rateNow(final Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // The count is saved before the threshold check, so early launches still count. commit
        // writes synchronously, so the next call reads the new value.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("launch_count", launch_count).commit();
        if (launch_count < LAUNCHES_UNTIL_PROMPT) {
            return;
        }

        new AlertDialog.Builder(mContext)
                .setTitle("Rate " + mContext.getString(R.string.app_name))
                .setMessage("If you enjoy using " + mContext.getString(R.string.app_name)
                        + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before the store is opened, so the prompt stops after
                        // Rate even if starting the store throws.
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                        String appPackageName = mContext.getPackageName();
                        try {
                            // The market: scheme is tried first. A device with no app for it
                            // throws ActivityNotFoundException, and the web page for the same
                            // package id is opened instead.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                })
                // Later starts the count again, so the next prompt comes three launches on.
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putLong("launch_count", 0).commit();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining sets the same flag as Rate but opens nothing.
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}
