/*
 * Shows a strip of background images and marks at most one of them as selected. The list holds
 * drawable resource ids, and Glide loads each one into its row's preview. A tap on a preview only
 * reports its position to onImageSelected. The highlight moves when the subclass calls
 * setSelectedPosition, which redraws every row so the old highlight is cleared and the new one is
 * drawn.
 */
package com.cyvelia.storyboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvelia.storyboard.R;

import java.util.ArrayList;

public abstract class BackgroundImageAdapter extends RecyclerView.Adapter {


    ArrayList<Integer> images;
    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted until a
     * position is set.
     */
    int selectedPosition = -1;


    protected Activity activity;


    public BackgroundImageAdapter(Activity activity, ArrayList<Integer> images) {
        this.activity = activity;
        this.images = images;
    }

    /**
     * There is no range check, so a value past the end matches no row. A full notify is used
     * because both the old row and the new row must be redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();

    }


    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((BackgroundImageViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public BackgroundImageViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_image, parent, false);
        return new BackgroundImageViewHolder(view);

    }

    public void bindViewHolder(BackgroundImageViewHolder holder, int position) {

        Glide
                .with(activity)
                .load(images.get(position))
                .into(holder.preview);

        // The tap does not move the highlight; the subclass must call setSelectedPosition for
        // that.
        holder.preview.setOnClickListener((view) -> onItemClick(position, view));

        // Both branches are needed because a recycled holder keeps its last background. An
        // unselected row therefore has to be reset to the transparent drawable.
        if (selectedPosition == position)
            highlight(holder.previewLayout);
        else
            unhighlight(holder.previewLayout);
    }

    private void onItemClick(int position, View view) {
        onImageSelected(position);
    }


    /**
     * The drawable is fetched from the activity's resources on each bind and set as the background
     * of the row's container.
     */
    private void highlight(LinearLayout layout) {
        layout.setBackground(activity.getResources().getDrawable(R.drawable.drawable_selected_anim));
    }


    private void unhighlight(LinearLayout layout) {
        layout.setBackground(activity.getResources().getDrawable(R.drawable.ic_transparent));
    }


    @Override
    public int getItemCount() {
        return images.size();
    }


    class BackgroundImageViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView preview;
        LinearLayout previewLayout;

        BackgroundImageViewHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.ivPreview);
            previewLayout = view.findViewById(R.id.llPreview);
        }
    }

    public abstract void onImageSelected(int position);
}
