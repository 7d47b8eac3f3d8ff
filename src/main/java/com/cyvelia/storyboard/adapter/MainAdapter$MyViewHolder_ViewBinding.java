/*
 * Binds MyViewHolder's thumbnail and selection-overlay fields to their views in a saved-list row,
 * and sets both back to null on unbind.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class MainAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.MyViewHolder target;

  public MainAdapter$MyViewHolder_ViewBinding(MainAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view found is of a different
    // type.
    target.ivDisplay = Utils.findRequiredViewAsType(source, R.id.ivDisplay, "field 'ivDisplay'", ImageView.class);
    target.rlSelection = Utils.findRequiredViewAsType(source, R.id.rlSelection, "field 'rlSelection'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind throws instead of running again.
    this.target = null;

    target.ivDisplay = null;
    target.rlSelection = null;
  }
}
