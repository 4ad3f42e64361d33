/*
 * Store grid: each cell shows a clock's main image through Glide and its coin price as text. A tap
 * builds an intent for MoreClockImgActivity that carries the tapped index. The intent is handed to
 * the shared interstitial helper instead of being started here, so that helper decides when the
 * pager opens.
 */
package com.garvivex.luxuryclock.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvivex.luxuryclock.Activity.MoreClockImgActivity;
import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.InterAdClass;
import com.garvivex.luxuryclock.Utility.Item_clock;

import java.util.ArrayList;

/**
 * Store grid: each clock's main image and coin price; a tap opens the pager at that clock.
 */
public class MoreclockAdapter extends RecyclerView.Adapter<MoreclockAdapter.Holder> {
    ArrayList<Item_clock> clocks;
    Context context;
    /**
     * Shared by every cell, so all taps in this grid go through one interstitial helper passed in
     * by the caller.
     */
    InterAdClass interAd;

    public MoreclockAdapter(ArrayList<Item_clock> clocks, Context context, InterAdClass interAd) {
        this.clocks = clocks;
        this.context = context;
        this.interAd = interAd;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_moreclock, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Item_clock clock = clocks.get(position);
        Glide.with(context).load(clock.getMainimg()).into(holder.img);
        // String.valueOf turns the coin value into text, so setText never mistakes a number for a
        // string resource id.
        holder.price.setText(String.valueOf(clock.getCoin()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoreClockImgActivity.class);
                // The extra "pos" carries the list index, so the pager can open at the same clock
                // shown in this cell.
                intent.putExtra("pos", position);
                // Goes through InterAdShow1 rather than startActivity, so the ad helper controls
                // when the pager opens.
                interAd.InterAdShow1(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return clocks.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView price;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            price = itemView.findViewById(R.id.price);
        }
    }
}
