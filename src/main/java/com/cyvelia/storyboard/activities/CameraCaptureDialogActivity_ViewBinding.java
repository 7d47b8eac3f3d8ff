/*
 * Butter Knife view binding for CameraCaptureDialogActivity. The constructor writes the selection
 * list, the selection strip and the native ad container into the activity's fields. It also routes
 * clicks on the image, video, count and close views to onViewClicked. unbind clears the fields and
 * all four click listeners, and a second call throws.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;
import com.facebook.ads.NativeAdLayout;

public class CameraCaptureDialogActivity_ViewBinding implements Unbinder {
  private CameraCaptureDialogActivity target;

  /**
   * The four clickable views are kept only so unbind can detach their listeners.
   */
  private View llImageCaptureView;

  private View llVideoCaptureView;

  private View selectionCountView;

  private View closeView;

  /**
   * Each lookup is required, so a missing id throws, and the message names the field or method.
   */
  public CameraCaptureDialogActivity_ViewBinding(final CameraCaptureDialogActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvSelectedImageVideo = Utils.findRequiredViewAsType(source, R.id.rvSelectedImageVideo, "field 'rvSelectedImageVideo'", CustomRecyclerView.class);
    target.clSelectionView = Utils.findRequiredViewAsType(source, R.id.clSelectionView, "field 'clSelectionView'", RelativeLayout.class);
    target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
    view = Utils.findRequiredView(source, R.id.llImageCapture, "method 'onViewClicked'");
    llImageCaptureView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVideoCapture, "method 'onViewClicked'");
    llVideoCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count view starts the return of the selection.
    view = Utils.findRequiredView(source, R.id.tvSelectionCount, "method 'onViewClicked'");
    selectionCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraCaptureDialogActivity target = this.target;
    // A repeat unbind fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectedImageVideo = null;
    target.clSelectionView = null;
    target.fb_native_ad_container = null;

    // Detaching listeners keeps late clicks from calling into an unbound activity.
    llImageCaptureView.setOnClickListener(null);
    llImageCaptureView = null;
    llVideoCaptureView.setOnClickListener(null);
    llVideoCaptureView = null;
    selectionCountView.setOnClickListener(null);
    selectionCountView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
