/*
 * Checks the ad helpers in two setups. showAds builds an interstitial helper and a banner
 * container, loads both banners, runs the queued main-looper work, and then shows the interstitial
 * with an intent. With all four ids set, the intent starts, the container holds two children with
 * an AdView first, and work stays queued. With the ids left empty by the base setup, the intent
 * starts, nothing stays queued, and no banner is added.
 */
package com.garvivex.luxuryclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.garvivex.luxuryclock.Activity.MainActivity;
import com.garvivex.luxuryclock.Utility.BannerAdClass;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.InterAdClass;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdsTest extends AppTest {

    /** Loads interstitial pair 1 and both banners of a container with the current ids, then shows. */
    private RelativeLayout showAds(Intent i) {
        InterAdClass ads = new InterAdClass(app, 0);
        RelativeLayout box = new RelativeLayout(app);
        BannerAdClass banner = new BannerAdClass(app, box);
        banner.loadAd();
        banner.loadAd1();
        // Lets the queued banner and interstitial loads finish before the show call, so the show
        // sees a loaded ad when ids are set.
        shadowOf(Looper.getMainLooper()).idle();
        ads.InterAdShow(i);
        return box;
    }

    @Test
    public void withIdsTheInterstitialShowsAndItsCloseStartsTheIntent() throws Exception {
        EngConfig.admob_inter = "admob-inter-1";
        EngConfig.fb_inter = "fb-inter-1";
        EngConfig.admob_banner = "admob-banner-1";
        EngConfig.admob_banner1 = "admob-banner-2";
        Intent i = new Intent(app, MainActivity.class);
        RelativeLayout box = showAds(i);
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle()); // the close asked for the next ad
        assertSame(i, shadowOf(app).getNextStartedActivity());
        // One child per load call, loadAd and loadAd1, and the first is the AdView itself.
        assertEquals(2, box.getChildCount());
        assertTrue(box.getChildAt(0) instanceof AdView);
    }

    @Test
    public void withEmptyIdsTheIntentStartsAtOnceAndBannersStayOut() throws Exception {
        Intent i = new Intent(app, MainActivity.class);
        RelativeLayout box = showAds(i);
        // Nothing stays queued: with empty ids, no next ad is requested.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertSame(i, shadowOf(app).getNextStartedActivity());
        // With empty ids, neither banner call adds a view to the container.
        assertEquals(0, box.getChildCount());
    }
}
