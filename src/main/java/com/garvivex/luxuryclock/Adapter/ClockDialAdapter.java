package com.garvivex.luxuryclock.Adapter;

import android.content.Context;

import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import java.util.ArrayList;

/**
 * Grid of dial files; a tap on dial i makes it the dial with the hands at index i.
 */
public class ClockDialAdapter extends BackgroundAdapter {

    public ClockDialAdapter(ArrayList<String> paths, Context context) {
        super(paths, context);
    }

    @Override
    void choose(int position) {
        Shared_prefrence.setClockPref(context, paths.get(position));
        Shared_prefrence.setHourPref(context, EngConfig.hourhandarraylist.get(position));
        Shared_prefrence.setMinutePref(context, EngConfig.minhandarraylist.get(position));
        Shared_prefrence.setSecondPref(context, EngConfig.secondhandarraylist.get(position));
    }
}
