// Stand-in for Facebook Audience Network's Ad (the SDK's classes do not load on this JVM): the ad a
// listener is told about.
package com.facebook.ads;

public interface Ad {
}
