// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): the tracks a source exposes.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
