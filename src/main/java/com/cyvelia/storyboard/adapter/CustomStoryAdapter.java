/*
 * Lists a story as a mix of title rows and frame rows, chosen per item by isFrame. A title row
 * shows a name, the duration of the file at its path and a delete button. A frame row hosts a
 * nested FrameListAdapter over that item's path list. A frame deletion edits the nested path list
 * in place and, once that list is empty, escalates to deleting the whole story entry. Deletions
 * are only reported through the two abstract callbacks, and this adapter never edits storyItems
 * itself.
 */
package com.cyvelia.storyboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.StoryAdapterData;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class CustomStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller by reference. Each entry is either a frame group (isFrame true, read
     * through getLstPath) or a title (read through getTitle and getPath).
     */
    List<StoryAdapterData> storyItems;
    protected Activity activity;
    /**
     * These are the view type codes returned by getItemViewType. onCreateViewHolder treats any
     * value other than frameViewType as a title row.
     */
    final int frameViewType = 0;
    final int titleViewType = 1;

    /**
     * Called with the adapter position of the entry to remove, either from the delete button of a
     * title row or when a frame row loses its last path.
     */
    public abstract void onStoryDeleted(int position);

    /**
     * Receives the path of a frame just before it is dropped from its list.
     */
    public abstract void onFramePathRemoved(String path);

    public CustomStoryAdapter(Activity activity, List<StoryAdapterData> storyItems) {
        this.activity = activity;
        this.storyItems = storyItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == frameViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_view, parent, false);
            return new FrameItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_view, parent, false);
            return new TitleViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder cast below relies on getItemViewType having applied the same isFrame test at
        // this position. If an entry's isFrame changes without a notify, the cast throws
        // ClassCastException.
        StoryAdapterData data = storyItems.get(position);

        if (data.isFrame()) {
            bindFrameList((FrameItemHolder) holder, data.getLstPath(), position);
        } else {
            TitleViewHolder titleViewHolder = ((TitleViewHolder) holder);

            titleViewHolder.tvTitle.setText(data.getTitle());
            // The duration text is computed from the file on every bind.
            titleViewHolder.tvSeconds.setText(MediaUtils.formatDuration(new File(data.getPath()), activity));

            titleViewHolder.ivDelete.setOnClickListener(view -> onDeleteClicked(position, view));
        }

    }

    private void onDeleteClicked(int position, View view) {
        onStoryDeleted(position);
    }

    /**
     * A fresh FrameListAdapter is built on every bind and replaces the nested list's previous
     * adapter. It is given the same list object that its callback edits, so removals show up in
     * its getItemCount.
     */
    private void bindFrameList(FrameItemHolder holder, ArrayList<String> framePaths, int storyPosition) {

        // Removing the last frame of an entry removes the whole entry
        FrameListAdapter frameListAdapter = new FrameListAdapter(activity, framePaths) {
            @Override
            public void onFrameDeleted(int framePosition) {
                // The path is read and reported before remove, because after removal that index
                // holds the next path or is out of range. Example: with paths [a, b], deleting 0
                // reports a, leaves [b] and refreshes; deleting again reports b, leaves [] and
                // calls onStoryDeleted with the outer position.
                onFramePathRemoved(framePaths.get(framePosition));
                framePaths.remove(framePosition);

                if (framePaths.isEmpty()) {
                    onStoryDeleted(storyPosition);
                } else {
                    if (holder.rvFrame.getAdapter() != null) {
                        holder.rvFrame.getAdapter().notifyDataSetChanged();
                    }
                }

            }
        };
        holder.rvFrame.setAdapter(frameListAdapter);

    }


    @Override
    public int getItemCount() {
        return storyItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        StoryAdapterData data = storyItems.get(position);
        if (data.isFrame()) {
            return frameViewType;
        } else {
            return titleViewType;
        }
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;
        @BindView(R.id.tvSeconds)
        AppCompatTextView tvSeconds;
        @BindView(R.id.ivDelete)
        AppCompatImageView ivDelete;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FrameItemHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.rvFrame)
        CustomRecyclerView rvFrame;

        FrameItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
