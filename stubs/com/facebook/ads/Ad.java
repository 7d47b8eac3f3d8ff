// Stand-in for Facebook Audience Network's Ad (the SDK's classes do not load on this JVM): an ad
// that can be loaded and destroyed.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
