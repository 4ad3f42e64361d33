/*
 * Integer codes that CDiag's createAlert, setTextSize and setAnimation switch on to choose
 * resources.
 */
package com.garvivex.luxuryclock.Cdiag;

public class CdConst {

    public static final int SUCCESS = 0x0B;
    public static final int SCALE_FROM_BOTTOM_TO_TOP = 0x1A;
    public static final int LARGE=0x13;
    public static final int LARGE_TEXT_SIZE = 0x32;
}
