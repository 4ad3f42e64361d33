/*
 * Manages two interstitial ad slots, each backed by an AdMob ad with a Facebook Audience Network
 * ad as fallback, and can start an activity once the ad goes away. The constructor's mode picks
 * which slots are created and preloaded. Each show method tries AdMob first, then Facebook, and
 * otherwise starts the intent at once. Both slots share one stored intent, which every close or
 * dismiss listener starts after it requests a new ad, so the next show has one loading. A slot's
 * show method relies on that slot having been created by the constructor mode.
 */
package com.garvivex.luxuryclock.Utility;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterAdClass {
    private Context context;
    /**
     * Slot 0 uses the unsuffixed ad objects and slot 1 the ones ending in 1; a slot's fields stay
     * null unless the constructor mode created them.
     */
    InterstitialAd admobInterstitial, admobInterstitial1;
    com.facebook.ads.InterstitialAd fbInterstitial, fbInterstitial1;
    /**
     * Intent that the latest show call wants started after its ad; all four dismiss listeners read
     * it, so in mode 2 whichever slot closes starts the last intent stored by either show method.
     */
    Intent pendingIntent;

    /**
     * Mode 0 loads slot 0, mode 1 loads slot 1 and mode 2 loads both; any other value creates no
     * ads.
     */
    public InterAdClass(Context context, int i) {
        this.context = context;
        if (i == 0) {
            myAdLoad(context);
            myFbAdLoad(context);
        } else if (i == 1) {
            myAdLoad1(context);
            myFbAdLoad1(context);
        } else if (i == 2) {
            myAdLoad(context);
            myFbAdLoad(context);
            myAdLoad1(context);
            myFbAdLoad1(context);
        }

    }


    public void InterAdShow(Intent pendingIntent) {


        // NEW_TASK is needed because the intent is started from the stored context, which Android
        // requires when that context is not an activity.
        if (pendingIntent != null) {
            pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The intent is stored even when null, which clears any earlier one, so a later close
        // listener then starts nothing.
        this.pendingIntent = pendingIntent;
        if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else if (fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else {
            // No ad is ready, so no listener will fire; the intent has to start here.
            if (pendingIntent != null)
                context.startActivity(pendingIntent);
        }
    }

//    ##################### ADMOB   INTERSTITIAL ############################################

    private void myAdLoad(Context context) {

        admobInterstitial = new InterstitialAd(context);
        try {
            admobInterstitial.setAdUnitId(EngConfig.admob_inter);


            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // A shown interstitial cannot be shown again, so a new request goes out before
                    // moving on, leaving the next show call a fresh ad.
                    requestNewInterstitial();
                    if (pendingIntent != null)
                        InterAdClass.this.context.startActivity(pendingIntent);
                }
            });

            // The first load; isLoaded in InterAdShow stays false until it completes.
            requestNewInterstitial();
        } catch (Exception i) {

        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        admobInterstitial.loadAd(adRequest);
    }



//    ### below is interstitial 1

    public void InterAdShow1(Intent pendingIntent) {


        if (pendingIntent != null) {
            pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Unlike InterAdShow, a null argument keeps whatever intent was stored earlier, so a
            // later dismissal may still start it.
            this.pendingIntent = pendingIntent;
        }
        if (admobInterstitial1.isLoaded()) {
            admobInterstitial1.show();
        } else if (fbInterstitial1.isAdLoaded()) {
            fbInterstitial1.show();
        } else {
            if (pendingIntent != null)
                context.startActivity(pendingIntent);
        }
    }

    private void myAdLoad1(Context context) {

        admobInterstitial1 = new InterstitialAd(context);
        try {
            admobInterstitial1.setAdUnitId(EngConfig.admob_inter1);


            admobInterstitial1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial1();
                    if (pendingIntent != null)
                        InterAdClass.this.context.startActivity(pendingIntent);
                }
            });

            requestNewInterstitial1();
        } catch (Exception i) {

        }
    }

    private void requestNewInterstitial1() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        admobInterstitial1.loadAd(adRequest);
    }

    //    ####################################### FACEBOOK INTERSTITIAL

    private void myFbAdLoad(Context cnt) {
        // Only the dismiss callback acts; after a failed load isAdLoaded stays false and the show
        // method falls through to starting the intent directly.
        fbInterstitial = new com.facebook.ads.InterstitialAd(cnt, EngConfig.fb_inter);
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // This uses the same reload-then-navigate order as the AdMob close listener.
                fbInterstitial.loadAd();
                if (pendingIntent != null)
                    InterAdClass.this.context.startActivity(pendingIntent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        fbInterstitial.loadAd();
    }


    private void myFbAdLoad1(Context cnt) {
        // This is the slot 1 counterpart of myFbAdLoad, with its own placement id but the same
        // shared pending intent.
        fbInterstitial1 = new com.facebook.ads.InterstitialAd(cnt, EngConfig.fb_inter1);
        fbInterstitial1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                fbInterstitial1.loadAd();
                if (pendingIntent != null)
                    InterAdClass.this.context.startActivity(pendingIntent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });

        fbInterstitial1.loadAd();
    }
}
