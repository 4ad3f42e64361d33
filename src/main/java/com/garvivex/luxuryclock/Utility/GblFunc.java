/*
 * Static helpers for the settings kept in GblData. They reset the settings to defaults, save them
 * to a private SharedPreferences file, and load them back. loadData uses a stored background id of
 * 1 or more as the sign that settings were saved before, and it returns false otherwise so the
 * caller can fall back to reset.
 */
package com.garvivex.luxuryclock.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvivex.luxuryclock.R;

public class GblFunc {
    /**
     * This name is shared by saveData and loadData, so both use the same preferences file.
     */
    public static String getPreferenceName() {
        return "com.garvivex.luxuryclock";
    }

    /**
     * Every face_id gives uni_clock, because case 1 falls through to default.
     */
    public static int getFaceId() {
        int face = R.drawable.uni_clock;
        switch (GblData.face_id) {
            case 1:
            default:
                face = R.drawable.uni_clock;
                break;

        }
        return face;
    }

    /**
     * The defaults include background 5, so a saved reset passes loadData's background_id >= 1
     * check.
     */
    public static void reset() {
        GblData.background_id = 5;
        GblData.face_id = 1;
        GblData.format = 1;
        GblData.type = 1;
        GblData.transparency = 255;
        GblData.size = 1.f;
        GblData.speed = Constant.Deg_Interval;
        GblData.enable_compass = false;
        GblData.enable_sound = false;
        GblData.power_id = 1;
        // Depends on GblData.m_nWidth and m_nHeight already being set. For example, 1080 by 1920
        // gives a center of 540, 960.
        GblData.center_x = GblData.m_nWidth / 2;
        GblData.center_y = GblData.m_nHeight / 2;
    }

    /**
     * The keys here must match those read in loadData. commit writes synchronously.
     */
    public static void saveData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("background", GblData.background_id);
        edit.putString("background_uri_string", GblData.background_uri_string);
        edit.putInt("face", GblData.face_id);
        edit.putInt("format", GblData.format);
        edit.putInt("transparent", GblData.transparency);
        edit.putFloat("size", GblData.size);
        edit.putFloat("speed", GblData.speed);
        edit.putBoolean("compass", GblData.enable_compass);
        edit.putBoolean("sound", GblData.enable_sound);
        edit.putInt("power", GblData.power_id);
        edit.putInt("center_x", GblData.center_x);
        edit.putInt("center_y", GblData.center_y);
        edit.putString("bg", GblData.bg);

        edit.commit();
    }

    public static boolean loadData(Context context) {
        boolean bloadData = false;
        SharedPreferences prefs = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        GblData.background_id = prefs.getInt("background", 0);
        // A missing "background" key gives 0, so nothing else is read and the other GblData fields
        // keep their current values.
        if (GblData.background_id >= 1) {
            bloadData = true;
            GblData.background_uri_string = prefs.getString("background_uri_string", null);
            GblData.face_id = prefs.getInt("face", 0);

            GblData.format = prefs.getInt("format", 0);
            GblData.transparency = prefs.getInt("transparent", 0);
            GblData.size = prefs.getFloat("size", 0.f);
            GblData.speed = prefs.getFloat("speed", 0.f);
            GblData.enable_compass = prefs.getBoolean("compass", false);
            GblData.enable_sound = prefs.getBoolean("sound", false);
            GblData.power_id = prefs.getInt("power", 0);
            GblData.center_x = prefs.getInt("center_x", 0);
            GblData.center_y = prefs.getInt("center_y", 0);
            // bg falls back to an empty string, while background_uri_string falls back to null.
            GblData.bg=prefs.getString("bg","");
        }

        return bloadData;

    }
}
