/*
 * Binds the single font-preview TextView of a FontypeListRecyclerViewAdapter.ViewHolder by id and
 * nulls it on unbind. The nulled target makes a repeated unbind throw.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class FontypeListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FontypeListRecyclerViewAdapter.ViewHolder target;

  public FontypeListRecyclerViewAdapter$ViewHolder_ViewBinding(FontypeListRecyclerViewAdapter.ViewHolder viewholder, View view) {
    this.target = viewholder;
    // Fails during construction if the row layout lacks tvFontType or that view is not a TextView.
    viewholder.tvFontType = Utils.findRequiredViewAsType(view, R.id.tvFontType, "field 'tvFontType'", TextView.class);
  }

  @Override
  public void unbind() {
    FontypeListRecyclerViewAdapter.ViewHolder viewholder = this.target;
    if (viewholder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    viewholder.tvFontType = null;
  }
}
