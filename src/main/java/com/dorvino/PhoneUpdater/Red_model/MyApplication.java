/*
 * Application subclass that installs MultiDex as soon as its base context is attached. On creation
 * it opens the private "MYAPP" preferences into a static field that other code reads through the
 * class.
 */
package com.dorvino.PhoneUpdater.Red_model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import androidx.multidex.MultiDex;

public class MyApplication extends Application{
    public static PackageInfo packageInfo;
    public static SharedPreferences preferences;
    @Override
    public void onCreate() {
        super.onCreate();
        // The static handle is usable only after this onCreate has run.
        preferences = getSharedPreferences("MYAPP", MODE_PRIVATE);

    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, so the extra dex files are loaded before onCreate and
        // before any activity starts.
        MultiDex.install(this);
    }

}
