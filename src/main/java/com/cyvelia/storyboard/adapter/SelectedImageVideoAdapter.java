/*
 * Shows the items picked so far as a row of thumbnails, each with a delete icon. Binding loads the
 * model's path with Glide and shows a placeholder drawable while it loads. The delete icon passes
 * its bound position to the listener, which decides how the item is dropped. setModels replaces
 * the list and redraws every row.
 */
package com.cyvelia.storyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnPageSelectedListener;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;

import java.util.ArrayList;

public class SelectedImageVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<AllImageVideoModel> models;
    /**
     * Receives delete taps; onDeleteClick calls it with no null check.
     */
    private OnPageSelectedListener listener;


    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((ViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    public SelectedImageVideoAdapter(ArrayList<AllImageVideoModel> models, Context context, OnPageSelectedListener listener) {
        this.models = models;
        this.context = context;
        this.listener = listener;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_view, null);
        return new ViewHolder(view);
    }


    public void bindViewHolder(ViewHolder holder, int position) {
        AllImageVideoModel model = models.get(position);
        // Null entries are skipped, so neither an image load nor a delete listener is set for
        // them.
        if (model != null) {
            // The placeholder comes from default options set on the request manager and shows
            // until the path has loaded.
            Glide.with(context).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_picture_placeholde)).load(model.getVideoPath()).into(holder.ivGalleryPlaceholder);
            // Delete reports the position captured at bind time through onSelectedItemRemoved, so
            // listener must be non-null.
            holder.ivDelete.setOnClickListener((view) -> onDeleteClick(position, view));
        }
    }

    /**
     * Removal is left to the listener; this adapter does not change its models here.
     */
    private void onDeleteClick(int position, View view) {
        listener.onSelectedItemRemoved(position);
    }


    /**
     * Reads the list size directly, so models must not be null while the adapter is attached.
     */
    public int getItemCount() {
        return models.size();
    }

    /**
     * Stores the given reference and reports a full change, so every visible row rebinds against
     * the new list.
     */
    public void setModels(ArrayList<AllImageVideoModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivGalleryPlaceholder)
        ImageView ivGalleryPlaceholder;
        @BindView(R.id.llMain)
        FrameLayout llMain;
        @BindView(R.id.ivDelete)
        AppCompatImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
