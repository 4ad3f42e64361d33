/*
 * Fixed layout values shared through public static fields: Point offsets, three radius values,
 * three text sizes, a reference background size and a degree step. None of the fields is final, so
 * any code can reassign them at runtime.
 */
package com.garvivex.luxuryclock.Utility;

import android.graphics.Point;

public class Constant {

    public static Point hour_diff=new Point(-128,-40);
    public static Point pin1_diff=new Point(88,164);
    public static Point compass_diff=new Point(0,-153);
    public static Point g1_diff=new Point(137,115);
    public static Point g2_diff=new Point(49,80);
    public static Point g3_diff=new Point(5,155);
    public static Point g4_diff=new Point(-85,161);
    public static Point g5_diff=new Point(-123,9);
    public static Point g6_diff=new Point(-33,92);
    public static Point g8_diff=new Point(-22,197);
    public static Point g9_diff=new Point(84,165);
    public static Point PM_AM_diff=new Point(80,-110);
    public static Point metal_bar_diff=new Point(92,96);
    public static Point metal_bar_small_diff=new Point(-13,123);
    public static Point nutt1_diff=new Point(86,163);
    public static Point week_diff=new Point(-140,-2);
    public static Point date_diff=new Point(45,-2);
    public static int n11_Radio=80;
    public static int n12_Radio=80;
    public static int n13_Radio=80;
    public static int textSize_1=60;
    public static int textSize_2=35;
    public static int textSize_3=25;
    /**
     * Reference size of the clock background in pixels, 653 by 653.
     */
    public static Point clockBG_RealSize=new Point(653,653);
    /**
     * Degree step. GblFunc.reset copies it into GblData.speed as the default, 10 degrees.
     */
    public static float Deg_Interval=10.0f;

}
