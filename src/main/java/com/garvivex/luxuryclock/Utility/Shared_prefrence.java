/*
 * Provides static accessors for the app's settings, all kept in one private SharedPreferences file
 * named after the package. Each getter returns a default when its key is missing. Setters write
 * one key each with commit, which returns only after the write is done, except the first-second
 * flag, which uses apply and writes in the background. The image getters return file paths for the
 * chosen background, clock face and hands.
 */
package com.garvivex.luxuryclock.Utility;

import android.content.Context;

public class Shared_prefrence {
    /**
     * These strings are the stored keys; renaming one leaves values already saved under the old
     * key unread.
     */
    private static String BACKGOUND_PREF = "backgound_pref";
    private static String CLOCK_PREF = "clock_pref";
    private static String POSITIN_PREF = "show_position_pref";
    private static String MINUTE_PREF = "show_minute_pref";
    private static String SECOND_PREF = "show_seconf_pref";
    private static String HOUR_PREF = "show_hour_pref";
    private static String FIRSTSECOND = "set_first_sec_pref";
    private static String COint_text = "coint_text";
    private static String radio_btn="radio_btn";


    // set First second
    // ================
    public static boolean getFIRSTSECOND(Context context) {
        // This defaults to true, so it reads true until something stores false.
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getBoolean(FIRSTSECOND, true);
    }

    //backgound
    // =============
    public static String getBackgoundPref(Context context) {

        // The default is a fixed absolute path to 01.png in a bg folder; the getter returns it
        // without checking that the file exists.
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getString(BACKGOUND_PREF, "/data/user/0/com.example.admin.liveclockapp/files/bg/01.png");
    }

    //clock
    // =======
    public static String getClockPref(Context context) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getString(CLOCK_PREF, "/data/user/0/com.example.admin.liveclockapp/files/clock/01.png");
    }

    //minute
    //=======
    public static String getMinutePref(Context context) {
        // Like the other image getters, this falls back to a fixed 01.png path, here in the
        // minutehand folder.
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getString(MINUTE_PREF, "/data/user/0/com.example.admin.liveclockapp/files/minutehand/01.png");
    }

    //second
    // ======
    public static String getSecondPref(Context context) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getString(SECOND_PREF, "/data/user/0/com.example.admin.liveclockapp/files/secondghand/01.png");
    }
    //hour
    // ======
    public static String getHourPref(Context context) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getString(HOUR_PREF, "/data/user/0/com.example.admin.liveclockapp/files/hourhand/01.png");
    }

    //coin pref
    //=========
    public static int getCOint_text(Context context) {
        // The coin count starts at 10 when nothing has been saved yet.
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getInt(COint_text, 10);
    }

    public static void setBackgoundPref(Context context, String param) {
        // commit writes on the calling thread, and its success result is dropped.
        context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit()
                .putString(BACKGOUND_PREF, param).commit();
    }

    public static void setClockPref(Context context, String param) {
        context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit()
                .putString(CLOCK_PREF, param).commit();
    }

    public static void setMinutePref(Context context, String param) {
        context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit()
                .putString(MINUTE_PREF, param).commit();
    }

    public static void setSecondPref(Context context, String param) {
        context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit()
                .putString(SECOND_PREF, param).commit();
    }

    public static void setHourPref(Context context, String param) {
        context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit()
                .putString(HOUR_PREF, param).commit();
    }

    public static void setCOint_text(Context context, int param) {
        context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit()
                .putInt(COint_text, param).commit();
    }

    /**
     * This writes an int under the position key; this class has no matching getter.
     */
    public static void setPositinPref(Context context, int param) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(POSITIN_PREF, param).commit();
    }

    public static void setFIRSTSECOND(Context context, Boolean param) {
        // apply returns at once and writes later, but a read right after this already sees the new
        // value.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(FIRSTSECOND, param).apply();
    }

    public static  void setRadio_btn(Context context, String param){
        context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).edit().putString(radio_btn,param).commit();

    }

    public static  String getRadio_btn(Context context){
        // This returns the string "1" when no choice has been stored.
        return context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).getString(radio_btn,"1");
    }
}
