/*
 * Static state shared by the screens, adapters and the wallpaper engine. It holds the user
 * settings that GblFunc saves, loads and resets, plus screen size and clock center. It also holds
 * flags, angles, scaled radii and text sizes, decoded bitmaps with their computed positions, and
 * the running engine.
 */
package com.garvivex.luxuryclock.Utility;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.service.wallpaper.WallpaperService;

/**
 * Shared wallpaper state. The settings start at the values GblFunc.reset() gives them.
 */
public class GblData {
    /**
     * SettingsTest sees 5 after a background file is picked and 11 after a gallery image is
     * picked.
     */
    public static int background_id = 5;
    public static int face_id = 1;
    /**
     * 1 is shown as "12 H" and 2 as "24 H" on the settings screen.
     */
    public static int format = 1;
    public static int type = 1;
    public static int transparency = 255;
    /**
     * The size slider maps progress p to p / 100 + 0.5. For example, progress 25 gives 0.75, shown
     * as "75", and progress 50 gives this default of 1.
     */
    public static float size = 1.f;
    /**
     * The speed slider maps progress p to Deg_Interval × p / 100, so the default of Deg_Interval
     * matches progress 100 and progress 50 halves it.
     */
    public static float speed = Constant.Deg_Interval;
    public static boolean enable_compass = false;
    public static boolean enable_sound = false;
    public static int power_id = 1;
    /**
     * Holds the URI text of an image picked from the gallery.
     */
    public static String background_uri_string;
    public static String bg;

    /**
     * SettingsTest shows this center starting at half the width and height; dragging moves it by
     * the drag distance, clamped at the edges.
     */
    public static int center_x, center_y;
    public static int m_nWidth, m_nHeight;
    /**
     * Raised by the grid adapters whenever the user picks an image.
     */
    public static boolean initFlag, port_land, g9_direct, pin1_direct;
    public static float w_Rate, h_Rate;
    public static float chicha_Degree, g9_Degree, pin1_Degree, mAzimut;
    public static float n1_realRadio, n2_realRadio, n3_realRadio;
    public static int realtextSize_1, realtextSize_2, realtextSize_3;

    public static Bitmap background, clockBG, bgClock;
    public static Bitmap chicha_g1, chicha_g2, chicha_g3, chicha_g4, chicha_g5, chicha_g6, chicha_g8, chicha_g9;
    public static Bitmap pin1, metal_bar, metal_bar_small, clock_n1, clock_n2, clock_n3;
    public static Bitmap nut_bg, compass_bg, compass_pin;

    public static Point g1_realPos, g2_realPos, g3_realPos, g4_realPos, g5_realPos, g6_realPos, g8_realPos, g9_realPos;
    public static Point pin1_realPos, metal_bar_realPos, metal_bar_small_realPos, nutt1_realPos;
    public static Point compass_realPos, PM_AM_realPos, hour_realPos, week_realPos, date_realPos;

    public static WallpaperService.Engine engine;
}
