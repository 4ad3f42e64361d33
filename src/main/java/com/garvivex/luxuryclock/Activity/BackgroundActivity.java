/*
 * Shows a two-column grid of the background image paths held in EngConfig.bgarraylist, under a
 * toolbar with an up arrow, with two banner ad slots. Tapping the image view builds an intent for
 * MoreClockActivity and hands it to the interstitial helper. Leaving by the back key or the up
 * arrow reloads saved settings with GblFunc.loadData, asks the interstitial helper to show with a
 * null intent, and finishes.
 */
package com.garvivex.luxuryclock.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvivex.luxuryclock.Adapter.BackgroundAdapter;
import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.BannerAdClass;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.InterAdClass;

import java.util.ArrayList;

public class BackgroundActivity extends AppCompatActivity {

    ImageView iv;
    InterAdClass mInterAdClass;

    RecyclerView rv;

    Toolbar toolbar;
    ArrayList<String> al_arraylist = new ArrayList<>();

    @Override
    @SuppressLint({"WrongViewCast"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        this.rv = findViewById(R.id.rv);
        this.iv = findViewById(R.id.iv);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // These calls must follow setSupportActionBar so that the toolbar is the action bar being
        // configured.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.mInterAdClass = new InterAdClass(this, 0);
        RelativeLayout rl = findViewById(R.id.adView);
        BannerAdClass mBannerAdClass = new BannerAdClass(this, rl);
        mBannerAdClass.loadAd();
        RelativeLayout rl1 = findViewById(R.id.adView1);
        BannerAdClass mBannerAdClass1 = new BannerAdClass(this, rl1);
        mBannerAdClass1.loadAd1();
        this.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(BackgroundActivity.this, MoreClockActivity.class);
                BackgroundActivity.this.mInterAdClass.InterAdShow(mIntent);
            }
        });
        // The adapter gets the same list object that EngConfig holds, not a copy, so it shows
        // whatever paths MainActivity last scanned into it.
        this.al_arraylist = EngConfig.bgarraylist;
        BackgroundAdapter background_adapter = new BackgroundAdapter(this.al_arraylist, this);
        this.rv.setLayoutManager(new GridLayoutManager(this, 2));
        this.rv.setAdapter(background_adapter);
    }

    @Override
    public void onBackPressed() {
        // The saved-data reload and the ad request run after the framework's own back handling,
        // with null passed instead of an intent to open.
        super.onBackPressed();
        GblFunc.loadData(this);
        this.mInterAdClass.InterAdShow(null);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so unknown items are reported as handled; only the up arrow
        // acts, and it goes through onBackPressed so it gets the same reload and ad.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return true;
        }
    }
}
