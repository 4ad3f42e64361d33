// Stand-in for the Google Mobile Ads AdRequest: carries nothing; the stand-in ads fetch no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdRequest {
    // The stand-ins' own rule: an ad loads when it has a unit id and the device is online.
    public static boolean canLoad(Context context, String adUnitId) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return adUnitId != null && !adUnitId.isEmpty() && network != null && network.isConnected();
    }

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
