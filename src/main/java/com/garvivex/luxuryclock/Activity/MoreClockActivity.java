/*
 * Shows the clock entries from EngConfig.mainimglist in a two-column grid, along with the stored
 * coin count, an animated coin icon and one banner ad. The adapter is given this activity's
 * interstitial helper for its items to use. Both the back key and the toolbar up arrow simply
 * finish, without showing an ad.
 */
package com.garvivex.luxuryclock.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvivex.luxuryclock.Adapter.MoreclockAdapter;
import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.BannerAdClass;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.InterAdClass;
import com.garvivex.luxuryclock.Utility.Item_clock;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import java.util.ArrayList;

public class MoreClockActivity extends AppCompatActivity {

    InterAdClass mInterAdClass;

    RecyclerView rv;

    TextView textcoin;

    ImageView coin;

    Toolbar toolbar;
    ArrayList<Item_clock> clockList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreclock);
        this.rv = findViewById(R.id.rv);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle(R.string.app_name);
        setTitleColor(Color.WHITE);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // This takes whatever list EngConfig holds when the screen is created; if MainActivity's
        // request assigns a new list later, that list does not reach this screen.
        this.clockList = EngConfig.mainimglist;
        this.textcoin = findViewById(R.id.textcoin);
        this.coin = findViewById(R.id.coin);
        // The coin count is read from preferences once, when the screen is created.
        String text = String.valueOf(Shared_prefrence.getCOint_text(getBaseContext()));
        this.textcoin.setText(text);
        this.mInterAdClass = new InterAdClass(this, 1);
        RelativeLayout rl = findViewById(R.id.adView);
        BannerAdClass mBannerAdClass = new BannerAdClass(this, rl);
        mBannerAdClass.loadAd();
        // asGif makes Glide play the drawable as an animated GIF instead of a still frame.
        Glide.with(this).load(R.drawable.flip_con).asGif().into(this.coin);
        MoreclockAdapter clock_adapter = new MoreclockAdapter(this.clockList, this, this.mInterAdClass);
        this.rv.setLayoutManager(new GridLayoutManager(this, 2));
        this.rv.setAdapter(clock_adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true; the up arrow finishes directly and does not go through
        // onBackPressed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return true;
        }
    }
}
