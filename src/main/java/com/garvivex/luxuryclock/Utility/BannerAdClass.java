/*
 * Places a banner ad inside a given layout, trying AdMob first and the Facebook ads library
 * second. loadAd and loadAd1 follow the same flow and differ only in which pair of unit IDs from
 * EngConfig they read. An empty ID string means that network is not configured. If the AdMob ID is
 * empty, the code goes straight to Facebook. If the AdMob request fails, the container is cleared
 * and a Facebook banner replaces it. With both IDs empty, nothing is added.
 */
package com.garvivex.luxuryclock.Utility;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdClass {
    Context context;
    /**
     * Cast to RelativeLayout on every add and clear, so callers must pass a RelativeLayout.
     */
    View container;
    /**
     * Holds only the AdMob view. The Facebook views are kept in local variables of the same name.
     */
    AdView adView;

    public BannerAdClass(Context context_, View container_){
        context=context_;
        container=container_;
    }

    public void loadAd(){

        // A non-empty AdMob ID takes the AdMob path. Its banner is added without clearing the
        // container first.
        if(!EngConfig.admob_banner.isEmpty()){
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(EngConfig.admob_banner);

        ((RelativeLayout) container).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Only onAdFailedToLoad acts. The other callbacks are empty.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a Facebook banner when AdMob fails
                if(!EngConfig.fb_banner.isEmpty()) {
                    ((RelativeLayout) container).removeAllViews();
                    // removeAllViews above drops the failed AdMob banner, so the Facebook banner,
                    // which is 50 dp high, becomes the container's only child.
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, EngConfig.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    ((RelativeLayout) container).addView(adView);
                    adView.loadAd();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

        });
        }
        else{
            // The AdMob ID is empty, so the Facebook banner is tried directly. If its ID is empty
            // too, the container is left as it was.
            if(!EngConfig.fb_banner.isEmpty()) {
                ((RelativeLayout) container).removeAllViews();
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, EngConfig.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                ((RelativeLayout) container).addView(adView);
                adView.loadAd();
            }
        }
    }


    public void loadAd1(){

        // Same flow as loadAd, using admob_banner1 and fb_banner1.
        if(!EngConfig.admob_banner1.isEmpty()){
            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(EngConfig.admob_banner1);

            ((RelativeLayout) container).addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to a Facebook banner when AdMob fails
                    if(!EngConfig.fb_banner1.isEmpty()) {
                        ((RelativeLayout) container).removeAllViews();
                        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, EngConfig.fb_banner1, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        ((RelativeLayout) container).addView(adView);
                        adView.loadAd();
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }

            });
        }
        else{
            // Facebook-only path for the second pair of IDs.
            if(!EngConfig.fb_banner1.isEmpty()) {
                ((RelativeLayout) container).removeAllViews();
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, EngConfig.fb_banner1, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                ((RelativeLayout) container).addView(adView);
                adView.loadAd();
            }
        }
    }



}
