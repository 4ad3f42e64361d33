// Stand-in for the Google Mobile Ads AdRequest: carries nothing, the stand-in ads never use the network.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
