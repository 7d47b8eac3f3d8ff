/*
 * Binds PhotoFragment's recycler view and empty-state layout by id under a root view; unbind nulls
 * both fields.
 */
package com.cyvelia.storyboard.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

public class PhotoFragment_ViewBinding implements Unbinder
{
  private PhotoFragment target;

  public PhotoFragment_ViewBinding(PhotoFragment target, View source)
  {
    this.target = target;

    // If either id is missing or of another class, IllegalStateException is thrown, and a field
    // assigned before it stays set.
    target.rvAllPhotos = Utils.findRequiredViewAsType(source, R.id.rvAllPhotos, "field 'rvAllPhotos'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    PhotoFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllPhotos = null;
    target.llEmptyViewMain = null;
  }
}
