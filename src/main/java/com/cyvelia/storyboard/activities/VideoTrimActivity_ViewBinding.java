/*
 * Butter Knife binding that finds the view with id vtvTrim, throws if it is missing or not a
 * VideoTrimmerView, and stores it in VideoTrimActivity.vtvTrim. unbind clears that field.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.VideoTrimmer.VideoTrimmerView;

public class VideoTrimActivity_ViewBinding implements Unbinder {
  private VideoTrimActivity target;

  public VideoTrimActivity_ViewBinding(VideoTrimActivity target, View source) {
    this.target = target;

    target.vtvTrim = Utils.findRequiredViewAsType(source, R.id.vtvTrim, "field 'vtvTrim'", VideoTrimmerView.class);
  }

  @Override
  public void unbind() {
    VideoTrimActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vtvTrim = null;
  }
}
