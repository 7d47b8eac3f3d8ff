// Stand-in for Google Play in-app billing (the billing helper and the Play Store behind it): no
// store can be reached here, so every purchase answers unpaid. Only a test may put a paying store
// in its place.
package com.cyvelia.storyboard.inapp;

import android.app.Activity;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /** The store that answers a purchase. */
    interface Store {
        IabResult purchase(String sku);
    }

    static Store store = sku -> new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
            "The purchase could not be completed");

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, String sku);
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(store.purchase(sku), sku);
    }
}
