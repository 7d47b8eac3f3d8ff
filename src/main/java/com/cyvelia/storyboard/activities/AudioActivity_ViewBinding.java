/*
 * Butter Knife view binding for AudioActivity. The constructor looks up each bound view in the
 * source view and writes it into the activity's fields, and it routes clicks on the back and done
 * views to onViewClicked. unbind clears those fields and click listeners, and it may run only once
 * per binding.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

public class AudioActivity_ViewBinding implements Unbinder {
  private AudioActivity target;

  /**
   * Views with click listeners are kept so unbind can detach their listeners.
   */
  private View icBackView;

  private View doneView;

  /**
   * Every lookup is required: a missing view id throws, and the message names the field or method
   * that needed it.
   */
  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", AppCompatImageView.class);
    icBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVideoText = Utils.findRequiredViewAsType(source, R.id.tvVideoText, "field 'tvVideoText'", AppCompatTextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rvAudio = Utils.findRequiredViewAsType(source, R.id.rvAudio, "field 'rvAudio'", CustomRecyclerView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    // The field ivNoImage is bound from the id ivEmptyImage.
    target.ivNoImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivNoImage'", AppCompatImageView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    // The done view has no field, only a click route, so it is kept here alone.
    view = Utils.findRequiredView(source, R.id.ivDone, "method 'onViewClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioActivity target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets that check catch a repeat call.
    this.target = null;

    target.icBack = null;
    target.tvVideoText = null;
    target.rlToolbar = null;
    target.rvAudio = null;
    target.tvEmptyTitle = null;
    target.ivNoImage = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.rlAds = null;
    target.llEmptyViewMain = null;

    // Detaching listeners stops late clicks from reaching an unbound activity.
    icBackView.setOnClickListener(null);
    icBackView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
