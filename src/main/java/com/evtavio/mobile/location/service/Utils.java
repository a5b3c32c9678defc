/*
 * Constants only: coordinate system names for the location client, and EARTH_WEIGHT, five weights
 * rising from 0.1 at index 0 to 0.8 at index 4.
 */
package com.evtavio.mobile.location.service;

public class Utils {

    public static final String CoorType_BD09LL = "bd09ll";
    public static final String CoorType_BD09MC = "bd09";
    public static final String CoorType_GCJ02 = "gcj02";

    private final static float HAIGHT_WEIHT = (float) 0.8;
    private final static float MID_HAIGHT_WEIHT = (float) 0.6;
    private final static float MID_WEIHT = (float) 0.4;
    private final static float LOW_MID_WEIHT = (float) 0.2;
    private final static float LOW_WEIHT = (float) 0.1;
    public static float[] EARTH_WEIGHT = {LOW_WEIHT, LOW_MID_WEIHT, MID_WEIHT, MID_HAIGHT_WEIHT, HAIGHT_WEIHT};

}
