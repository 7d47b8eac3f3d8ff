/*
 * Connects GalleryActivity's view fields to the inflated layout and routes its clicks. The
 * constructor looks up each id under source, checks the view's type and writes it into the
 * matching field of the target. The five clickable views are also kept here so their listeners can
 * be removed later. Each listener is a debouncing one that calls onViewClicked(View), except the
 * folder header, which calls the no-argument overload. unbind reverses all of this, and a second
 * call throws.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View ivActionDoneView;

  private View ivBackView;

  private View tvPhotoView;

  private View tvVideoView;

  private View llFolderDisplayView;

  /**
   * findRequiredViewAsType throws if the id is missing from source or the view is not of the given
   * class. That failure happens here rather than later when a field is used.
   */
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    // A single local is reused for every clickable view: it is found, cast into the field, stored,
    // and then given its listener.
    View view;
    target.vpGallery = Utils.findRequiredViewAsType(source, R.id.vpGallery, "field 'vpGallery'", ViewPager.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.rvSelectedImageVideo = Utils.findRequiredViewAsType(source, R.id.rvSelectedImageVideo, "field 'rvSelectedImageVideo'", CustomRecyclerView.class);
    target.clSelectionView = Utils.findRequiredViewAsType(source, R.id.clSelectionView, "field 'clSelectionView'", ConstraintLayout.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", TextView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    // The description string only feeds the error message if the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.ivActionDone, "field 'ivActionDone' and method 'onViewClicked'");
    target.ivActionDone = Utils.castView(view, R.id.ivActionDone, "field 'ivActionDone'", ImageView.class);
    ivActionDoneView = view;
    // The debouncing listener collapses rapid repeated taps into one, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clHeader = Utils.findRequiredViewAsType(source, R.id.clHeader, "field 'clHeader'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPhoto, "field 'tvPhoto' and method 'onViewClicked'");
    target.tvPhoto = Utils.castView(view, R.id.tvPhoto, "field 'tvPhoto'", AppCompatTextView.class);
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVideo, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tvVideo, "field 'tvVideo'", AppCompatTextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llToolButton = Utils.findRequiredViewAsType(source, R.id.llToolButton, "field 'llToolButton'", LinearLayout.class);
    target.ivPhotoArrow = Utils.findRequiredViewAsType(source, R.id.ivPhotoArrow, "field 'ivPhotoArrow'", AppCompatImageView.class);
    target.ivVideoArrow = Utils.findRequiredViewAsType(source, R.id.ivVideoArrow, "field 'ivVideoArrow'", AppCompatImageView.class);
    target.llArrow = Utils.findRequiredViewAsType(source, R.id.llArrow, "field 'llArrow'", LinearLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ivCloseSelection = Utils.findRequiredViewAsType(source, R.id.ivCloseSelection, "field 'ivCloseSelection'", ImageView.class);
    target.ivSelectionHeaderIcon = Utils.findRequiredViewAsType(source, R.id.ivSelectionHeaderIcon, "field 'ivSelectionHeaderIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llFolderDisplay, "field 'llFolderDisplay' and method 'onViewClicked'");
    target.llFolderDisplay = Utils.castView(view, R.id.llFolderDisplay, "field 'llFolderDisplay'", LinearLayout.class);
    llFolderDisplayView = view;
    // This listener calls the no-argument onViewClicked, which toggles the folder dropdown, unlike
    // the other four.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvFolderList = Utils.findRequiredViewAsType(source, R.id.rvFolderList, "field 'rvFolderList'", CustomRecyclerView.class);
    target.llFolderView = Utils.findRequiredViewAsType(source, R.id.llFolderView, "field 'llFolderView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated unbind sees
    // null and throws IllegalStateException.
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, which is what the pbProgress check in the
    // load task's completion detects.
    target.vpGallery = null;
    target.pbProgress = null;
    target.rvSelectedImageVideo = null;
    target.clSelectionView = null;
    target.tvSelectionCount = null;
    target.clMain = null;
    target.tvHeaderTitle = null;
    target.ivActionDone = null;
    target.ivBack = null;
    target.clHeader = null;
    target.tvPhoto = null;
    target.tvVideo = null;
    target.llToolButton = null;
    target.ivPhotoArrow = null;
    target.ivVideoArrow = null;
    target.llArrow = null;
    target.llTab = null;
    target.container = null;
    target.ivCloseSelection = null;
    target.ivSelectionHeaderIcon = null;
    target.llFolderDisplay = null;
    target.rvFolderList = null;
    target.llFolderView = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // released.
    ivActionDoneView.setOnClickListener(null);
    ivActionDoneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    llFolderDisplayView.setOnClickListener(null);
    llFolderDisplayView = null;
  }
}
