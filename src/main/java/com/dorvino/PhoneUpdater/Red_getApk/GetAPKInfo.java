package com.dorvino.PhoneUpdater.Red_getApk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads installed packages from the PackageManager: the names of the apps that are not system
 * apps, and each package's label, version name and icon.
 */
public class GetAPKInfo {

    Context context;

    public GetAPKInfo(Context context) {
        this.context = context;
    }

    public List<String> GetAllInstalledApkInfo() {
        List<String> ApkPackageName = new ArrayList<>();
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                ApkPackageName.add(packageInfo.packageName);
            }
        }
        return ApkPackageName;
    }

    /**
     * A package that is no longer installed gives null here and in the two methods below.
     */
    public String GetAppName(String ApkPackageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(ApkPackageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String GetAppVersion(String ApkPackageName) {
        try {
            return context.getPackageManager().getPackageInfo(ApkPackageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getAppIconByPackageName(String ApkPackageName) {
        try {
            return context.getPackageManager().getApplicationIcon(ApkPackageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
