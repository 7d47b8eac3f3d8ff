/*
 * Sets and clears VideoFragment's two bound view fields. The constructor finds rvAllVideos and
 * llEmptyViewMain by id in the inflated view and fails if either is missing or of another type.
 * unbind nulls both fields and drops the fragment reference.
 */
package com.cyvelia.storyboard.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

public class VideoFragment_ViewBinding implements Unbinder {

    private VideoFragment fragment;

    public VideoFragment_ViewBinding(VideoFragment fragment, View view) {
        this.fragment = fragment;

        fragment.rvAllVideos = Utils.findRequiredViewAsType(view, R.id.rvAllVideos, "field 'rvAllVideos'", CustomRecyclerView.class);
        fragment.llEmptyViewMain = Utils.findRequiredViewAsType(view, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoFragment target = fragment;
        // A second unbind throws, because the first call already cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.rvAllVideos = null;
        target.llEmptyViewMain = null;
    }

}
