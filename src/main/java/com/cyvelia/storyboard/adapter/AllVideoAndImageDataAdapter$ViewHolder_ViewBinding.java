/*
 * Binds the five views of one gallery cell into the fields of an
 * AllVideoAndImageDataAdapter.ViewHolder by resource id, and clears them again on unbind. The
 * constructor must run before the holder's fields are read, and unbind may run only once for each
 * binding.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.m2x.avatarview.AvatarView;

public class AllVideoAndImageDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllVideoAndImageDataAdapter.ViewHolder target;

  /**
   * Each lookup fails at once if the id is missing from the inflated layout or the view is not of
   * the named class. The quoted field name goes into that error message.
   */
  public AllVideoAndImageDataAdapter$ViewHolder_ViewBinding(AllVideoAndImageDataAdapter.ViewHolder viewholder, View view) {
    this.target = viewholder;
    viewholder.ivGalleryPlaceholder = Utils.findRequiredViewAsType(view, R.id.ivGalleryPlaceholder, "field 'ivGalleryPlaceholder'", ImageView.class);
    viewholder.llMain = Utils.findRequiredViewAsType(view, R.id.llMain, "field 'llMain'", FrameLayout.class);
    viewholder.flSelected = Utils.findRequiredViewAsType(view, R.id.flSelected, "field 'flSelected'", FrameLayout.class);
    viewholder.ivIsVideo = Utils.findRequiredViewAsType(view, R.id.ivIsVideo, "field 'ivIsVideo'", ImageView.class);
    viewholder.tvSelectionCount = Utils.findRequiredViewAsType(view, R.id.tvSelectionCount, "field 'tvSelectionCount'", AvatarView.class);
  }

  @Override
  public void unbind() {
    AllVideoAndImageDataAdapter.ViewHolder viewholder = this.target;
    if (viewholder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target marks this binding as spent, so any later unbind call throws instead of
    // running again.
    this.target = null;
    viewholder.ivGalleryPlaceholder = null;
    viewholder.llMain = null;
    viewholder.flSelected = null;
    viewholder.ivIsVideo = null;
    viewholder.tvSelectionCount = null;
  }
}
