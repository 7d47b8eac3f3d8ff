/*
 * Shows saved videos where position 0 is always an add tile and every other position is a saved
 * entry with a thumbnail and a selection overlay. Tapping the add tile calls onAddItem. Tapping an
 * entry calls openItem, or toggleItem when selection mode is on. A long press turns selection mode
 * on and toggles the entry. The overlay colour is only set during binding, so a changed checked
 * flag shows once that row is bound again. setVideos replaces the list and redraws every row.
 */
package com.cyvelia.storyboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.VideoSavedModel;

import java.util.List;

public abstract class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids, returned by getItemViewType and checked in onCreateViewHolder; the two values
     * must stay distinct.
     */
    final int viewTypeAdd = 0;
    final int viewTypeItem = 1;
    /**
     * Becomes true after a long press or after setSelectionMode(true); while true, a plain tap
     * toggles an entry instead of opening it.
     */
    boolean selectionMode;
    List<VideoSavedModel> videos;
    protected Activity activity;


    public MainAdapter(Activity activity, List<VideoSavedModel> videos) {
        this.activity = activity;
        this.videos = videos;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than viewTypeAdd gets the saved-entry layout and holder.
        if (viewType == viewTypeAdd) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_item, parent, false);
            return new AddItemHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_list, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Chooses the cast by position rather than by view type. This matches getItemViewType,
        // which gives the add type only to position 0.
        if (position == 0) {
            ((AddItemHolder) holder).llAddItem.setOnClickListener(this::onAddClick);

        } else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Glide loads the entry's video path into the thumbnail view.
            Glide.with(activity)
                    .load(videos.get(position).getVideoPath())
                    .into(myViewHolder.ivDisplay);

            // Both branches set the colour because a recycled holder keeps the previous row's
            // overlay.
            if (videos.get(position).isChecked()) {
                myViewHolder.rlSelection.setBackgroundColor(activity.getResources().getColor(R.color.black_transparent));
            } else {
                myViewHolder.rlSelection.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }

            myViewHolder.ivDisplay.setOnClickListener((view) -> onItemClick(position, view));
            // Returning true from the long-press handler consumes the event, so no click follows
            // it.
            myViewHolder.ivDisplay.setOnLongClickListener((view) -> onItemLongClick(position, view));


        }



    }

    private void onAddClick(View view) {
        onAddItem();
    }

    private void onItemClick(int position, View view) {

        if (!selectionMode) {
            openItem(position);

        } else {
            toggleItem(position);
        }
    }

    private boolean onItemLongClick(int position, View view) {
        // The flag is set before toggling, so the subclass sees selection mode already on when
        // toggleItem runs.
        selectionMode = true;
        toggleItem(position);
        return true;
    }

    /**
     * Only changes the flag; no row is rebound here.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public int getItemCount() {
        return videos.size();  //add item at 0 position
    }

    public void setVideos(List<VideoSavedModel> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public abstract void onAddItem();

    public abstract void openItem(int position);

    public abstract void toggleItem(int position);

    class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ivDisplay)
        ImageView ivDisplay;

        @BindView(R.id.rlSelection)
        RelativeLayout rlSelection;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    class AddItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llAddItem)
        LinearLayout llAddItem;

        AddItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Depends only on the position: 0 gives the add type and anything else gives the item type,
     * whatever the list holds.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0)
            return viewTypeAdd;
        else
            return viewTypeItem;

    }
}
