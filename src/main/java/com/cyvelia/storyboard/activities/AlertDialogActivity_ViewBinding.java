/*
 * Binds the Cancel and Okay labels of AlertDialogActivity by id, and routes taps on both to its
 * onViewClicked through debouncing listeners. Missing ids or wrong view types make the lookups
 * throw. unbind nulls both fields and detaches both listeners, and it may run only once.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;

public class AlertDialogActivity_ViewBinding implements Unbinder {
    private AlertDialogActivity target;

    /**
     * Held so unbind can remove the Cancel listener once the activity's field is null.
     */
    private View tvCancelView;

    private View tvOkayView;

    public AlertDialogActivity_ViewBinding(final AlertDialogActivity target, View source) {
        this.target = target;

        View view;
        // The same view object serves as both the field value and the click target.
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", AppCompatTextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOkay, "field 'tvOkay' and method 'onViewClicked'");
        target.tvOkay = Utils.castView(view, R.id.tvOkay, "field 'tvOkay'", AppCompatTextView.class);
        tvOkayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AlertDialogActivity target = this.target;
        // The first unbind sets target to null, so a second call throws.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.tvCancel = null;
        target.tvOkay = null;

        // Detaching the listeners stops the labels from keeping the activity reachable.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvOkayView.setOnClickListener(null);
        tvOkayView = null;
    }
}
