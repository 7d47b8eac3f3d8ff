// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): estimates the bandwidth of loads.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
