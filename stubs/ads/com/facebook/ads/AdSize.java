// Stand-in for the Facebook Audience Network AdSize: only the BANNER_HEIGHT_50 size the app asks for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
