package com.cyvelia.storyboard.inapp;

import com.cyvelia.storyboard.activities.BaseActivity;

/**
 * Test-only: puts a store in the billing stand-in's place that answers every purchase as paid,
 * and takes it out again.
 */
public class PaidStore {
    private static final IabHelper.Store UNPAID = IabHelper.store;

    public static void install() {
        IabHelper.store = sku -> new IabResult(0, "Purchase completed");
    }

    public static void remove() {
        IabHelper.store = UNPAID;
    }

    /** Buys the ad-free product from activity through a paying store. */
    public static void buyAdFree(BaseActivity activity) {
        install();
        try {
            activity.purchaseRemoveAds();
        } finally {
            remove();
        }
    }
}
