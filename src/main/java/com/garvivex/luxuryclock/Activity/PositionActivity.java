/*
 * Lets the user place the clock on screen through PaintView, keeping its center in shared GblData
 * fields that GblFunc saves and reloads. On the first visit, when no screen height is stored, it
 * records the screen size and centers the clock. OK saves the current center, reset re-centers and
 * redraws, and back or the back icon reload the saved data.
 */
package com.garvivex.luxuryclock.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.InterAdClass;
import com.garvivex.luxuryclock.Utility.PaintView;

@SuppressLint("Registered")
public class PositionActivity extends AppCompatActivity implements View.OnClickListener{
    private PaintView paintView;
    private Button iv_ok;
    private Button iv_reset;

    ImageView backButton;
    InterAdClass interAd;


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_position);

        backButton=findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the back key, leaving here drops an unsaved drag.
                GblFunc.loadData(PositionActivity.this);
                finish();
            }
        });
        paintView = findViewById(R.id._paint);
        iv_ok = findViewById(R.id.iv_ok);
        iv_reset = findViewById(R.id.iv_reset);

        iv_ok.setOnClickListener(this);
        iv_reset.setOnClickListener(this);

        interAd=new InterAdClass(PositionActivity.this,2);

        // A height of 0 means no screen size is stored yet. Example: a 1080x1920 screen gives
        // center 540, 960; integer division turns an odd width of 1081 into 540.
        if (GblData.m_nHeight == 0) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            GblData.m_nHeight = displaymetrics.heightPixels;
            GblData.m_nWidth = displaymetrics.widthPixels;

            GblData.center_x = GblData.m_nWidth / 2;
            GblData.center_y = GblData.m_nHeight / 2;

            GblData.initFlag = true;

            GblFunc.saveData(PositionActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_ok) {
            // Saves whatever center PaintView has left in GblData, then closes.
            GblFunc.saveData(PositionActivity.this);
            GblData.initFlag = true;
            interAd.InterAdShow(null);
            finish();
        } else if (id == R.id.iv_reset) {

            GblData.center_x = GblData.m_nWidth / 2;
            GblData.center_y = GblData.m_nHeight / 2;

            GblData.initFlag = true;

            GblFunc.saveData(PositionActivity.this);
            // Redraws so the clock moves to the new center at once.
            paintView.invalidate();
            interAd.InterAdShow1(null);


        }
    }

    @Override
    public void onBackPressed() {
        // The activity already finishes in super, and loadData then restores the last saved
        // center.
        super.onBackPressed();
        GblFunc.loadData(PositionActivity.this);
        interAd.InterAdShow1(null);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled; all items return true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
