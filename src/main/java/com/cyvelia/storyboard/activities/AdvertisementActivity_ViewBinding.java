/*
 * Binds the ad list, the header and the empty view of AdvertisementActivity by id, and sends
 * header taps to its no-argument onViewClicked. Missing ids or wrong view types make the lookups
 * throw. unbind nulls the fields and detaches the header listener, and a second call throws.
 */
package com.cyvelia.storyboard.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

public class AdvertisementActivity_ViewBinding implements Unbinder {
    private AdvertisementActivity target;

    /**
     * Kept so unbind can detach the header's listener after the activity's field is cleared.
     */
    private View rlAdsbyAdtorqueView;

    public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
        this.target = target;

        View view;
        target.rvAdvertise = Utils.findRequiredViewAsType(source, R.id.rvAdvertise, "field 'rvAdvertise'", CustomRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rlAdsbyAdtorque, "field 'rlAdsbyAdtorque' and method 'onViewClicked'");
        target.rlAdsbyAdtorque = Utils.castView(view, R.id.rlAdsbyAdtorque, "field 'rlAdsbyAdtorque'", RelativeLayout.class);
        rlAdsbyAdtorqueView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AdvertisementActivity target = this.target;
        // target is nulled on the first unbind, so a repeat call fails here.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.rvAdvertise = null;
        target.rlAdsbyAdtorque = null;
        target.llEmptyViewMain = null;

        rlAdsbyAdtorqueView.setOnClickListener(null);
        rlAdsbyAdtorqueView = null;
    }
}
