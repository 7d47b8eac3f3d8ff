/*
 * Binds the holder's tvSpinnerText field to its view in the source layout, and sets the field back
 * to null on unbind.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class GalleryFolderNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryFolderNameAdapter.ViewHolder target;

  public GalleryFolderNameAdapter$ViewHolder_ViewBinding(GalleryFolderNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the layout lacks this id or the view there is not a TextView.
    target.tvSpinnerText = Utils.findRequiredViewAsType(source, R.id.tvSpinnerText, "field 'tvSpinnerText'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryFolderNameAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpinnerText = null;
  }
}
