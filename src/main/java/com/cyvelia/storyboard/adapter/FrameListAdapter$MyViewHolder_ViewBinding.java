/*
 * Binds the thumbnail, delete button and duration text of a FrameListAdapter.MyViewHolder by id.
 * On unbind it nulls them and target, so a second unbind throws.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class FrameListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FrameListAdapter.MyViewHolder target;

  /**
   * Each lookup throws during construction if the frame row layout lacks the id or holds a view of
   * another class.
   */
  public FrameListAdapter$MyViewHolder_ViewBinding(FrameListAdapter.MyViewHolder myViewHolder, View view) {
    this.target = myViewHolder;
    myViewHolder.ivDisplay = Utils.findRequiredViewAsType(view, R.id.ivDisplay, "field 'ivDisplay'", ImageView.class);
    myViewHolder.ivDelete = Utils.findRequiredViewAsType(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    myViewHolder.tvSeconds = Utils.findRequiredViewAsType(view, R.id.tvSeconds, "field 'tvSeconds'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FrameListAdapter.MyViewHolder myViewHolder = this.target;
    if (myViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    myViewHolder.ivDisplay = null;
    myViewHolder.ivDelete = null;
    myViewHolder.tvSeconds = null;
  }
}
