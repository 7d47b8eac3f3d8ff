/*
 * Binds a CreateStoryActivity to its inflated layout. The constructor puts the toolbar title and
 * the toolbar into the activity's fields. It also sends clicks on llCustom and llDefault to the
 * activity's onViewClicked through debouncing listeners, and keeps those two views so unbind can
 * detach them. unbind clears the fields and the listeners, and it can succeed only once.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class CreateStoryActivity_ViewBinding implements Unbinder {
  private CreateStoryActivity target;
  private View llCustomView;
  private View llDefaultView;

  public CreateStoryActivity_ViewBinding(final CreateStoryActivity target,
      View source) {
    this.target = target;
    View view = null;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    // Both views pass the clicked view to the same onViewClicked. Each view is kept in a field so
    // unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.llCustom, "method 'onViewClicked'");
    llCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDefault, "method 'onViewClicked'");
    llDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CreateStoryActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields and listeners below are cleared through the local copy, after the guard field is
    // emptied.
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;

    llCustomView.setOnClickListener(null);
    llCustomView = null;
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
  }
}
