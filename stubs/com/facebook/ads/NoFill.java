// Part of the stand-in for Facebook Audience Network: no ad server can be reached here, so every
// load ends, on the main thread as the SDK's callbacks do, with AdError.NO_FILL.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {
    static void report(Ad ad, AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }
}
