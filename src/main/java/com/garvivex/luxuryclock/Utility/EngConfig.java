/*
 * Global, mutable ad unit IDs, a web link and image lists shared across the app through static
 * fields. The field names match the columns of the engad table in EngSql.
 */
package com.garvivex.luxuryclock.Utility;

import java.util.ArrayList;

public class EngConfig {

    public static boolean firstsec=false;
    /**
     * Empty strings mean "not configured". BannerAdClass checks isEmpty before using an ID.
     */
    public static String admob_banner="";
    public static String admob_inter="";
    public static String admob_banner1="";
    public static String admob_inter1="";

    public static String admob_reward="";
    public static String fb_banner="";
    public static String fb_inter="";
    public static String fb_banner1="";

    public static String fb_inter1="";
    public static String fb_reward="";
    public static String web_link="";

    /**
     * The lists are null until some code assigns them.
     */
    public static ArrayList<String> bgarraylist;
    public static ArrayList<String> hourhandarraylist;
    public static ArrayList<String> minhandarraylist;
    public static ArrayList<String> clockarraylist;
    public static ArrayList<String> secondhandarraylist;
    public static ArrayList<Item_clock> mainimglist;
}
