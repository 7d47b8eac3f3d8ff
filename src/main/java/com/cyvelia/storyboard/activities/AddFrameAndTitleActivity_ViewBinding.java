/*
 * Binds the views of AddFrameAndTitleActivity by id into its fields and routes taps on tvFrame and
 * tvTitle to its onViewClicked. Lookups use ButterKnife's required-view helpers, which throw when
 * an id is missing or the view has the wrong type. unbind nulls the fields and detaches the click
 * listeners, and it may run only once.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class AddFrameAndTitleActivity_ViewBinding implements Unbinder {
    private AddFrameAndTitleActivity target;

    /**
     * Kept here so unbind can detach the listener after the activity's fields are nulled.
     */
    private View tvFrameView;

    private View tvTitleView;

    public AddFrameAndTitleActivity_ViewBinding(final AddFrameAndTitleActivity target, View source) {
        this.target = target;

        // Reused for each view that has both a field and a click handler.
        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.llToolButton = Utils.findRequiredViewAsType(source, R.id.llToolButton, "field 'llToolButton'", LinearLayout.class);
        target.vpResult = Utils.findRequiredViewAsType(source, R.id.vpResult, "field 'vpResult'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tvFrame, "field 'tvFrame' and method 'onViewClicked'");
        target.tvFrame = Utils.castView(view, R.id.tvFrame, "field 'tvFrame'", AppCompatTextView.class);
        tvFrameView = view;
        // The debouncing listener drops a tap that arrives before the previous tap has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        tvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTitleArrow = Utils.findRequiredViewAsType(source, R.id.ivTitleArrow, "field 'ivTitleArrow'", AppCompatImageView.class);
        target.ivFrameArrow = Utils.findRequiredViewAsType(source, R.id.ivFrameArrow, "field 'ivFrameArrow'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AddFrameAndTitleActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.tvToolbarTitle = null;
        target.tbMain = null;
        target.llToolButton = null;
        target.vpResult = null;
        target.tvFrame = null;
        target.tvTitle = null;
        target.ivTitleArrow = null;
        target.ivFrameArrow = null;

        // Clearing the listeners stops the views from keeping the activity reachable through them.
        tvFrameView.setOnClickListener(null);
        tvFrameView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
    }
}
