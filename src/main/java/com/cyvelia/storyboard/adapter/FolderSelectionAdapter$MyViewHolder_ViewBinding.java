/*
 * Binds the icon, album name, path text and divider view of a FolderSelectionAdapter.MyViewHolder
 * by id. On unbind it clears all four plus target, so a second unbind throws.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class FolderSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FolderSelectionAdapter.MyViewHolder target;

  public FolderSelectionAdapter$MyViewHolder_ViewBinding(FolderSelectionAdapter.MyViewHolder myViewHolder, View view) {
    this.target = myViewHolder;
    myViewHolder.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    myViewHolder.tvAlbumName = Utils.findRequiredViewAsType(view, R.id.tvAlbumName, "field 'tvAlbumName'", AppCompatTextView.class);
    myViewHolder.tvPath = Utils.findRequiredViewAsType(view, R.id.tvPath, "field 'tvPath'", AppCompatTextView.class);
    // The divider is looked up as a plain View, so only its presence is checked, not its class.
    myViewHolder.view = Utils.findRequiredView(view, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    FolderSelectionAdapter.MyViewHolder myViewHolder = this.target;
    if (myViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    myViewHolder.ivIcon = null;
    myViewHolder.tvAlbumName = null;
    myViewHolder.tvPath = null;
    myViewHolder.view = null;
  }
}
