/*
 * Binds a CustomStoryActivity to its inflated layout. The constructor fills the toolbar, list,
 * play icon, hint text, ad container and empty-view fields. It also sends clicks on ivPlay,
 * rlVideoView, fabAdd, ivMusic and ivDone to the activity's single onViewClicked, which tells them
 * apart by view id. Each clickable view is kept in a field, so unbind can remove its listener and
 * clear the activity's fields once the screen is gone; unbind can succeed only once.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

public class CustomStoryActivity_ViewBinding implements Unbinder {
  private CustomStoryActivity target;
  private View rlVideoViewView;
  private View ivPlayView;
  private View fabAddView;
  private View ivMusicView;
  private View ivDoneView;

  public CustomStoryActivity_ViewBinding(final CustomStoryActivity target,
      View source) {
    this.target = target;
    View view = null;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rvStoryItem = Utils.findRequiredViewAsType(source, R.id.rvStoryItem, "field 'rvStoryItem'", CustomRecyclerView.class);
    // ivPlay is both a bound field and a click target, so the one view found here is cast for the
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    // The debouncing listener ignores a click that comes before the previous click's dispatch has
    // finished, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    // rlVideoView, fabAdd, ivMusic and ivDone are click targets only. No activity field is set for
    // them, but each view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rlVideoView, "method 'onViewClicked'");
    rlVideoViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabAdd, "method 'onViewClicked'");
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMusic, "method 'onViewClicked'");
    ivMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDone, "method 'onViewClicked'");
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CustomStoryActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.rvStoryItem = null;
    target.ivPlay = null;
    target.tvText = null;
    target.rlAds = null;
    target.llEmptyViewMain = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    rlVideoViewView.setOnClickListener(null);
    rlVideoViewView = null;
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    ivMusicView.setOnClickListener(null);
    ivMusicView = null;
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
  }
}
