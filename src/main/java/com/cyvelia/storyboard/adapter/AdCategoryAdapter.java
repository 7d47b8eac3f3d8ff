/*
 * Shows a list of ad entries in a RecyclerView and hands the tapped entry to a subclass. Each row
 * has an icon, a name and a download button. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which pass the work on to createHolder and bindViewHolder. Binding fills the
 * row from the list and wires the button to onAdSelected. setAds swaps the whole list and redraws
 * every row.
 */
package com.cyvelia.storyboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.AdsOfThisCategory;
import com.cyvelia.storyboard.utils.AdImageLoader;

import java.util.List;

public abstract class AdCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, read by position on each bind and by getItemCount, so it must not be null
     * while the list is shown.
     */
    List<AdsOfThisCategory> ads;
    protected Activity activity;


    public AdCategoryAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;
    }


    /**
     * The cast holds because onCreateViewHolder only ever returns an AdViewHolder.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((AdViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AdViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new AdViewHolder(view);

    }

    public void bindViewHolder(AdViewHolder holder, int position) {
        AdsOfThisCategory ad = ads.get(position);

        // The icon and the name are both filled by one call, from the entry's logo and name.
        AdImageLoader.loadAppInfo(holder.icon, ad.getAppLogo(), ad.getAppName(), holder.appName, activity);
        // The lambda captures this bind's position and entry; when the holder is bound again, this
        // listener is replaced.
        holder.downloadButton.setOnClickListener((view) -> onAdClick(position, ad, view));
    }

    private void onAdClick(int position, AdsOfThisCategory ad, View view) {
        onAdSelected(position, ad);
    }


    public int getItemCount() {
        return ads.size();
    }

    /**
     * Stores the given reference rather than a copy, then reports a full change so every visible
     * row is bound again.
     */
    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView icon;
        AppCompatTextView appName;
        AppCompatTextView downloadButton;

        public AdViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivAdvAppIcon);
            appName = view.findViewById(R.id.tvAdvAppName);
            downloadButton = view.findViewById(R.id.tvBtnDownLoad);
        }
    }


    /**
     * Subclass hook, run when a row's download button is tapped.
     */
    public abstract void onAdSelected(int position, AdsOfThisCategory ad);
}
