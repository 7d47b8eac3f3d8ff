/*
 * Keeps a RecyclerView and its empty view showing in turn: the observer, moved to each new adapter
 * by setAdapter, runs updateEmptyView on changes, inserts and removes, and updateEmptyView makes
 * exactly one of the two visible. The text, colour and image setters reach the empty view's
 * children through findInEmptyView, so they do nothing until setEmptyView has been called.
 */
package com.cyvelia.storyboard.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;

/**
 * A RecyclerView that shows an empty view in its place while its adapter holds no item. The empty
 * view (layout_empty_view) carries a title, a description and an image; the boolean of the
 * setters means "still loading", which hides the image.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Only changes that can alter the item count are watched; item updates and moves keep the
     * count, so the visibility would not change.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The observer is taken off the old adapter first, so a replaced adapter's changes no
        // longer toggle this view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void setEmptyMessage(String message, boolean loading) {
        setEmptyData(message, "", loading);
    }

    public void setEmptyData(String title, String description, boolean loading) {
        setText(R.id.tvEmptyTitle, title);
        setText(R.id.tvEmptyDescription, description);
        // The image is hidden here whether loading is true or not; only setEmptyDataWithImage
        // shows it again.
        ImageView image = findInEmptyView(R.id.ivEmptyImage);
        if (image != null) {
            image.setVisibility(GONE);
        }
    }

    public void setEmptyDataWithImage(String title, String description, int imageRes, boolean loading) {
        setEmptyData(title, description, loading);
        ImageView image = findInEmptyView(R.id.ivEmptyImage);
        // With loading true the image stays hidden from setEmptyData, and imageRes is not applied.
        if (image != null && !loading) {
            image.setImageResource(imageRes);
            image.setVisibility(VISIBLE);
        }
    }

    public void setEmptyMessageColor(int color) {
        TextView title = findInEmptyView(R.id.tvEmptyTitle);
        if (title != null) {
            title.setTextColor(color);
        }
    }

    public void setEmptyViewColor(int color) {
        setEmptyMessageColor(color);
        TextView description = findInEmptyView(R.id.tvEmptyDescription);
        if (description != null) {
            description.setTextColor(color);
        }
    }

    private void setText(int id, String text) {
        TextView view = findInEmptyView(id);
        if (view != null) {
            view.setText(text);
            // An empty or null text hides its TextView, so setEmptyMessage, which passes an empty
            // description, shows the title alone.
            view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        }
    }

    private <T extends View> T findInEmptyView(int id) {
        return emptyView == null ? null : emptyView.findViewById(id);
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // A missing adapter counts as empty, so the empty view shows before any adapter is set.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
