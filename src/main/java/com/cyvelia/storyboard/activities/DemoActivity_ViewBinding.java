/*
 * Wires DemoActivity's four views and the click on the store link row; unbind reverses both and
 * may run only once.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

/**
 * Binds the promotion's views and the store link's click to the activity; unbind reverses both.
 */
public class DemoActivity_ViewBinding implements Unbinder {
    private DemoActivity target;

    /**
     * Kept so that unbind can remove the click listener set here.
     */
    private View llPlayStoreLinkView;

    public DemoActivity_ViewBinding(final DemoActivity target, View source) {
        this.target = target;

        View view;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
        target.tvNavigate = Utils.findRequiredViewAsType(source, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
        // The findRequired calls throw when an id is missing from the layout, so a layout change
        // shows up at binding time.
        view = Utils.findRequiredView(source, R.id.llPlayStoreLink, "method 'onViewClicked'");
        llPlayStoreLinkView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DemoActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.ivLogo = null;
        target.tvName = null;
        target.tvDescription = null;
        target.tvNavigate = null;

        // Clearing the listener stops the row from holding the activity through the click.
        llPlayStoreLinkView.setOnClickListener(null);
        llPlayStoreLinkView = null;
    }
}
