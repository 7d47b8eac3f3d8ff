/*
 * Butter Knife binding for VideoMagreActivity. The constructor finds the five annotated views in
 * the inflated source and assigns them to the activity's fields, failing with an exception if any
 * is missing or has the wrong type. unbind clears them all.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvelia.storyboard.R;

public class VideoMagreActivity_ViewBinding implements Unbinder {
  private VideoMagreActivity target;

  public VideoMagreActivity_ViewBinding(VideoMagreActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.videoProgressLottieAnimation = Utils.findRequiredViewAsType(source, R.id.videoProgressLottieAnimation, "field 'videoProgressLottieAnimation'", LottieAnimationView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", AppCompatTextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", AppCompatTextView.class);
    target.pbScanning = Utils.findRequiredViewAsType(source, R.id.pbScanning, "field 'pbScanning'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoMagreActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.videoProgressLottieAnimation = null;
    target.tvProgress = null;
    target.tvNotice = null;
    target.pbScanning = null;
  }
}
