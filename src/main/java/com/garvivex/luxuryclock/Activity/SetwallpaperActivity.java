/*
 * Opens the system live-wallpaper preview with WallPaperService preselected, then finishes at
 * once. No layout is ever set, so this activity only forwards the request.
 */
package com.garvivex.luxuryclock.Activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands WallPaperService to the system's live-wallpaper picker, then closes.
 */
public class SetwallpaperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallPaperService.class));
        startActivity(intent);
        finish();
    }
}
