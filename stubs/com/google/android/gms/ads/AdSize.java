// Stand-in for the Google Mobile Ads SDK (not served here): a plain stand-in whose ads never load.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
