// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): the default bandwidth meter.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
