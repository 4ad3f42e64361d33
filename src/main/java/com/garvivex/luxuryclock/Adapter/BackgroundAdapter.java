/*
 * Backs a grid of image files. Each cell decodes its path with BitmapFactory, and a tap calls
 * choose for that position and then raises GblData.initFlag. choose is package-visible so a
 * subclass can replace it. In this class it stores the path as the background preference, sets
 * background_id to 5 and saves the shared settings, while ClockDialAdapter stores a dial and its
 * matching hands instead.
 */
package com.garvivex.luxuryclock.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import java.util.ArrayList;

/**
 * Grid of background files; a tap makes the file the saved wallpaper background.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    ArrayList<String> paths;
    Context context;

    public BackgroundAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Decodes the full file on every bind. If the file can't be decoded, decodeFile returns
        // null and the cell shows nothing.
        holder.img.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(position);
                // Set after choose, so it is raised for this class and for any subclass that
                // overrides choose.
                GblData.initFlag = true;
            }
        });
    }

    /** Makes the file at position the saved wallpaper background. */
    void choose(int position) {
        Shared_prefrence.setBackgoundPref(context, paths.get(position));
        // 5 is the value GblData starts with and the one SettingsTest expects after a background
        // cell is tapped.
        GblData.background_id = 5;
        // Persists GblData, including the id just set, so a later GblFunc.loadData keeps this
        // choice.
        GblFunc.saveData(context);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
