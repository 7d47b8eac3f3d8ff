/*
 * Shows a list of frame files, each with a Glide thumbnail and its duration text, and reports
 * delete taps by position to the abstract onFrameDeleted. It removes nothing itself. The subclass
 * edits framePaths, which is the caller's list by reference, and must notify the adapter for the
 * row to disappear.
 */
package com.cyvelia.storyboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.MediaUtils;

import java.io.File;
import java.util.List;

public abstract class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.MyViewHolder> {

    protected Activity activity;
    /**
     * Read on every bind and by getItemCount; the list the constructor received is used directly.
     */
    List<String> framePaths;

    public abstract void onFrameDeleted(int position);

    public FrameListAdapter(Activity activity, List<String> framePaths) {
        this.activity = activity;
        this.framePaths = framePaths;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_list_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Glide.with(activity).load(framePaths.get(position)).into(holder.ivDisplay);
        // The same path drives both the thumbnail and the duration, and the duration is computed
        // from the file on each bind.
        holder.tvSeconds.setText(MediaUtils.formatDuration(new File(framePaths.get(position)), activity));

        // The position is fixed at bind time, so after a removal a row reports its new index only
        // once it has been rebound.
        holder.ivDelete.setOnClickListener(view -> onDeleteClicked(position, view));

    }

    private void onDeleteClicked(int position, View view) {
        onFrameDeleted(position);
    }


    @Override
    public int getItemCount() {
        return framePaths.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivDisplay)
        ImageView ivDisplay;
        @BindView(R.id.ivDelete)
        AppCompatImageView ivDelete;
        @BindView(R.id.tvSeconds)
        AppCompatTextView tvSeconds;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
