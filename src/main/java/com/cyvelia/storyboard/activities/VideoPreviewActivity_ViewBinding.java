/*
 * Butter Knife binding for VideoPreviewActivity. It assigns rlAds and ivPlayPause, and routes
 * clicks on ivPlayPause, cancelBtn and finishBtn to onViewClicked, which tells them apart by view
 * id. The three clickable views are kept in fields so unbind can detach their listeners.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  private View viewPlayPause;

  private View viewCancel;

  private View viewFinish;

  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // ivPlayPause is both a bound field and a click target, so the view is looked up once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onViewClicked'");
    target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
    viewPlayPause = view;
    // A DebouncingOnClickListener ignores a tap that comes before Butter Knife re-enables clicks
    // on the main thread, including a tap on one of the other two buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.finishBtn, "method 'onViewClicked'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAds = null;
    target.ivPlayPause = null;

    // The listeners hold the activity, so they are removed before the view references are dropped.
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
