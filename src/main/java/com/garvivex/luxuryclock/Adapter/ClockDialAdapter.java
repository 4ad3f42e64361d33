package com.garvivex.luxuryclock.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import java.util.ArrayList;

/**
 * Grid of dial files; a tap on dial i makes it the dial with the hands at index i.
 */
public class ClockDialAdapter extends RecyclerView.Adapter<ClockDialAdapter.Holder> {
    ArrayList<String> paths;
    Context context;

    public ClockDialAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.img.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shared_prefrence.setClockPref(context, paths.get(position));
                Shared_prefrence.setHourPref(context, EngConfig.hourhandarraylist.get(position));
                Shared_prefrence.setMinutePref(context, EngConfig.minhandarraylist.get(position));
                Shared_prefrence.setSecondPref(context, EngConfig.secondhandarralist.get(position));
                GblData.initFlag = true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
