/*
 * Binds the three views of a selected-item row, the thumbnail, the container and the delete icon,
 * into ViewHolder's fields, and sets all of them back to null on unbind.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class SelectedImageVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedImageVideoAdapter.ViewHolder target;

  public SelectedImageVideoAdapter$ViewHolder_ViewBinding(SelectedImageVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the row layout lacks the id or the view found is not of the
    // stated class, so the layout must contain all three views.
    target.ivGalleryPlaceholder = Utils.findRequiredViewAsType(source, R.id.ivGalleryPlaceholder, "field 'ivGalleryPlaceholder'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", FrameLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SelectedImageVideoAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGalleryPlaceholder = null;
    target.llMain = null;
    target.ivDelete = null;
  }
}
