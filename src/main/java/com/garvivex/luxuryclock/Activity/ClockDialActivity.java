/*
 * Dial picker screen: it sets the toolbar as the action bar with an up arrow, loads two banners
 * into their own containers, prepares an interstitial, and fills a two-column grid from
 * EngConfig.clockarraylist. The grid's adapter writes a tapped dial and the hands of the same
 * index to the preferences. Leaving through back or the up arrow reloads the saved settings into
 * GblData, asks the interstitial helper to show, and finishes.
 */
package com.garvivex.luxuryclock.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.garvivex.luxuryclock.Adapter.ClockDialAdapter;
import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.BannerAdClass;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.InterAdClass;

/**
 * Shows the dials listed in EngConfig.clockarraylist as a two-column grid.
 */
public class ClockDialActivity extends AppCompatActivity {

    /**
     * Built in onCreate and used only when leaving, in onBackPressed.
     */
    InterAdClass mInterAdClass;

    RecyclerView rv;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clockdial);
        this.rv = findViewById(R.id.rv);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // getSupportActionBar() is only non-null because setSupportActionBar ran on the line
        // before, so these two steps must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.mInterAdClass = new InterAdClass(this, 0);
        RelativeLayout rl = findViewById(R.id.adView);
        // Each banner helper owns one container; the first uses loadAd and the second uses
        // loadAd1, so each slot gets its own ad id.
        BannerAdClass mBannerAdClass = new BannerAdClass(this, rl);
        mBannerAdClass.loadAd();
        RelativeLayout rl1 = findViewById(R.id.adView1);
        BannerAdClass mBannerAdClass1 = new BannerAdClass(this, rl1);
        mBannerAdClass1.loadAd1();
        // The adapter holds the shared list itself, not a copy. A tap on dial i also reads index i
        // of the hour, minute and second hand lists.
        ClockDialAdapter dial_adapter = new ClockDialAdapter(EngConfig.clockarraylist, this);
        this.rv.setLayoutManager(new GridLayoutManager(this, 2));
        this.rv.setAdapter(dial_adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Puts GblData back to what GblFunc last saved before the screen closes.
        GblFunc.loadData(this);
        // No intent is passed, so the helper has no next screen to open; finish() below closes
        // this one either way.
        this.mInterAdClass.InterAdShow(null);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back key. Every other item is also reported as
        // handled by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return true;
        }
    }
}
