/*
 * Binds AddItemHolder's llAddItem field to the LinearLayout with that id in the row view, and sets
 * it back to null on unbind.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class MainAdapter$AddItemHolder_ViewBinding implements Unbinder {
  private MainAdapter.AddItemHolder target;

  public MainAdapter$AddItemHolder_ViewBinding(MainAdapter.AddItemHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or the view is not a LinearLayout.
    target.llAddItem = Utils.findRequiredViewAsType(source, R.id.llAddItem, "field 'llAddItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainAdapter.AddItemHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAddItem = null;
  }
}
