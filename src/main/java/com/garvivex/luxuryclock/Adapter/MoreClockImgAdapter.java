/*
 * Pager adapter for the store. Each page is a new ImageView that Glide fills with that clock's
 * main image and that is added to the container. Because the view itself is returned as the page
 * key, isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.garvivex.luxuryclock.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvivex.luxuryclock.Utility.Item_clock;

import java.util.ArrayList;

/**
 * Store pager: one page per clock showing its main image.
 */
public class MoreClockImgAdapter extends PagerAdapter {
    ArrayList<Item_clock> clocks;
    Context context;

    public MoreClockImgAdapter(ArrayList<Item_clock> clocks, Context context) {
        this.clocks = clocks;
        this.context = context;
    }

    @Override
    public int getCount() {
        return clocks.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Glide loads the image asynchronously, so the view is added to the container before its
        // image arrives.
        Glide.with(context).load(clocks.get(position).getMainimg()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so casting it to View is always
        // valid here.
        container.removeView((View) object);
    }
}
