package com.dorvino.PhoneUpdater;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Fills an ad container on the start and exit screens with a banner for BANNER_AD_PUB_ID.
 */
public class Common_nativeads {

    public void loadNativeAds(Activity activity, LinearLayout native_lay) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Red_ZupitarApps_Const.BANNER_AD_PUB_ID);
        native_lay.removeAllViews();
        native_lay.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
