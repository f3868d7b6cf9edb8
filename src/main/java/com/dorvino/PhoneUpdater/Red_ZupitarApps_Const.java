package com.dorvino.PhoneUpdater;

public class Red_ZupitarApps_Const {

    public static boolean isActive_Flag=true;

    public static String EMAIL_ADD="contact@sample-studio.example";
    public static String SHARE_APP="https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";
    /**
     * Red_Privacy_Policy_activity loads this on start, and pages linked from it open in the same
     * WebView.
     */
    public static String PRIVACY_POLICY="https://sample-studio.example/home";
    /**
     * The store's app page, read by the version checks with the package name appended. Runs and
     * tests point it at the store stand-in (stubs/playstore/StoreServer.java).
     */
    public static String PLAY_STORE_DETAILS="https://play.google.com/store/apps/details?id=";
    public static String ADS_BY="<a href='https://sample-studio.example/home'>Ads by Sample Studio</a>";

    public static String BANNER_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String INTRESTITIAL_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
}
