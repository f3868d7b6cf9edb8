/*
 * Mutable holder that pairs a PackageInfo with a version string read from a server.
 */
package com.dorvino.PhoneUpdater.Red_model;

import android.content.pm.PackageInfo;

public class PackInfo {
    PackageInfo packageInfo;
    /**
     * This text shows until setServer_version is called.
     */
    String server_version="Not yet checked";

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getServer_version() {
        return server_version;
    }

    public void setServer_version(String server_version) {
        this.server_version = server_version;
    }
}
