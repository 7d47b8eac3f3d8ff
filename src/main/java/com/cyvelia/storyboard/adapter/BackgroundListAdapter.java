/*
 * Shows a strip of drawable backgrounds in the item_background_image layout, with a
 * single-selection highlight. Binding loads each resource id with Glide and wires the preview's
 * tap to onImageSelected with the bound position. It then paints the container highlighted when
 * that position equals selectedPosition, and transparent otherwise. Only setSelectedPosition
 * changes the selection, and it redraws all rows so exactly the chosen row shows the highlight.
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

public abstract class BackgroundListAdapter extends RecyclerView.Adapter {


    ArrayList<Integer> images;
    /**
     * Starts at -1, which no row position equals, so no row is highlighted until the subclass
     * chooses one.
     */
    int selectedPosition = -1;


    protected Activity activity;


    public BackgroundListAdapter(Activity activity, ArrayList<Integer> images) {
        this.activity = activity;
        this.images = images;
    }

    /**
     * The value is not checked; for example, 5 in a three-item list highlights nothing. Every row
     * is rebound so the previously highlighted row is cleared.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();

    }


    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((BackgroundListViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public BackgroundListViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_image, parent, false);
        return new BackgroundListViewHolder(view);

    }

    public void bindViewHolder(BackgroundListViewHolder holder, int position) {

        Glide
                .with(activity)
                .load(images.get(position))
                .into(holder.preview);

        // Reports the position captured at bind time; the highlight itself does not change here.
        holder.preview.setOnClickListener((view) -> onItemClick(position, view));

        // Recycled holders keep their old background, so the else branch has to reset every
        // non-selected row explicitly.
        if (selectedPosition == position)
            highlight(holder.previewLayout);
        else
            unhighlight(holder.previewLayout);
    }

    private void onItemClick(int position, View view) {
        onImageSelected(position);
    }


    private void highlight(LinearLayout layout) {
        layout.setBackground(activity.getResources().getDrawable(R.drawable.drawable_selected_anim));
    }


    /**
     * Uses a transparent drawable rather than clearing the background, so the row keeps its size
     * and look without the highlight.
     */
    private void unhighlight(LinearLayout layout) {
        layout.setBackground(activity.getResources().getDrawable(R.drawable.ic_transparent));
    }


    @Override
    public int getItemCount() {
        return images.size();
    }


    class BackgroundListViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView preview;
        LinearLayout previewLayout;

        BackgroundListViewHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.ivPreview);
            previewLayout = view.findViewById(R.id.llPreview);
        }
    }

    public abstract void onImageSelected(int position);
}
