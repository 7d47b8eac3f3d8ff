/*
 * Binds the title, duration and delete views of a CustomStoryAdapter.TitleViewHolder by id. On
 * unbind it nulls them along with target, so calling unbind twice throws.
 */
package com.cyvelia.storyboard.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class CustomStoryAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private CustomStoryAdapter.TitleViewHolder target;

  /**
   * All three lookups must succeed for the holder to be usable. A missing id or a wrong view class
   * throws during construction, before onBindViewHolder can touch these fields.
   */
  public CustomStoryAdapter$TitleViewHolder_ViewBinding(CustomStoryAdapter.TitleViewHolder titleViewHolder, View view) {
    this.target = titleViewHolder;
    titleViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    titleViewHolder.tvSeconds = Utils.findRequiredViewAsType(view, R.id.tvSeconds, "field 'tvSeconds'", AppCompatTextView.class);
    titleViewHolder.ivDelete = Utils.findRequiredViewAsType(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    CustomStoryAdapter.TitleViewHolder titleViewHolder = this.target;
    if (titleViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    titleViewHolder.tvTitle = null;
    titleViewHolder.tvSeconds = null;
    titleViewHolder.ivDelete = null;
  }
}
