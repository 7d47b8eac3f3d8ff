/*
 * Binds the single nested list view of a CustomStoryAdapter.FrameItemHolder by id and clears it on
 * unbind. A second unbind call throws because target is nulled on the first.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

public class CustomStoryAdapter$FrameItemHolder_ViewBinding implements Unbinder {
  private CustomStoryAdapter.FrameItemHolder target;

  public CustomStoryAdapter$FrameItemHolder_ViewBinding(CustomStoryAdapter.FrameItemHolder frameItemHolder, View view) {
    this.target = frameItemHolder;
    // Fails right away if the inflated frame row lacks this id or the view is not a
    // CustomRecyclerView.
    frameItemHolder.rvFrame = Utils.findRequiredViewAsType(view, R.id.rvFrame, "field 'rvFrame'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomStoryAdapter.FrameItemHolder frameItemHolder = this.target;
    if (frameItemHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    frameItemHolder.rvFrame = null;
  }
}
