/*
 * Shows a grid of gallery items, each with a Glide thumbnail, a selection frame and a selection
 * count, and forwards taps to an OnSizeChangeListener. Tapping changes no state here; it only
 * reports the position and the model's id to the listener. Rows change only when the models change
 * and the adapter is notified, for example through setMediaList, which redraws every row.
 * mediaType picks both the placeholder drawable and whether the video badge shows.
 */
package com.cyvelia.storyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnSizeChangeListener;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.m2x.avatarview.AvatarView;

import java.util.ArrayList;

public class AllVideoAndImageDataAdapter extends RecyclerView.Adapter<AllVideoAndImageDataAdapter.ViewHolder> {

    private ArrayList<AllImageVideoModel> mediaList;

    private Context context;
    // 1 = videos, 2 = images
    private int mediaType;
    /**
     * Receives every item tap and must be non-null, since onItemClick calls it without a check.
     */
    private OnSizeChangeListener selectionListener;

    public AllVideoAndImageDataAdapter(ArrayList<AllImageVideoModel> mediaList, Context context, int mediaType, OnSizeChangeListener selectionListener) {
        this.mediaList = mediaList;
        this.context = context;
        this.mediaType = mediaType;
        this.selectionListener = selectionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery_view, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped entirely, so a recycled holder keeps whatever the previous item
        // left in its views.
        AllImageVideoModel model  = mediaList.get(position);
        if (model != null) {

            // Both branches set the frame background because holders are recycled across
            // positions. Without the reset, an unselected row could keep a highlight from an
            // earlier bind.
            if (model.isSelected()) {
                holder.tvSelectionCount.setVisibility(View.VISIBLE);
                holder.flSelected.setBackgroundResource(R.drawable.item_selection_bg);
                holder.tvSelectionCount.setText(String.valueOf(model.getSelectionCount()));
            } else {
                holder.tvSelectionCount.setVisibility(View.GONE);
                holder.flSelected.setBackgroundResource(R.drawable.item_selection_bg_transparent);
            }

            // Any mediaType other than 1 or 2 loads no thumbnail and leaves the video badge as it
            // was. Both branches load getVideoPath; only the placeholder differs.
            switch (mediaType) {
                case 1:
                    Glide.with(context).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_video_placeholder)).load(model.getVideoPath()).into(holder.ivGalleryPlaceholder);
                    showVideoIndicator(holder);
                    break;
                case 2:
                    Glide.with(context).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_picture_placeholde)).load(model.getVideoPath()).into(holder.ivGalleryPlaceholder);
                    showVideoIndicator(holder);
                    break;
            }

            // The position captured here is the one at bind time, and the listener receives it
            // together with the model's id.
            holder.llMain.setOnClickListener(view -> onItemClick(position, model, view));
        }
    }

    private void onItemClick(int position, AllImageVideoModel model, View view) {
        selectionListener.onSizeChanged(position, model.getId());
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * Stores the given list reference and redraws all rows, so later changes to that same list
     * appear on the next bind.
     */
    public void setMediaList(ArrayList<AllImageVideoModel> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    /**
     * With mediaType 1 the badge is shown and with 2 it is hidden, so image rows never carry the
     * video icon.
     */
    private void showVideoIndicator(ViewHolder holder) {

        if (mediaType == 1) {
            holder.ivIsVideo.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsVideo.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the cell's views, which ButterKnife fills in the constructor from the layout inflated
     * in onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tvSelectionCount)
        AvatarView tvSelectionCount;
        @BindView(R.id.ivGalleryPlaceholder)
        ImageView ivGalleryPlaceholder;
        @BindView(R.id.llMain)
        FrameLayout llMain;
        @BindView(R.id.flSelected)
        FrameLayout flSelected;
        @BindView(R.id.ivIsVideo)
        ImageView ivIsVideo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
