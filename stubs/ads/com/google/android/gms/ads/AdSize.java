// Stand-in for the Google Mobile Ads AdSize: only the BANNER size the app asks for.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
