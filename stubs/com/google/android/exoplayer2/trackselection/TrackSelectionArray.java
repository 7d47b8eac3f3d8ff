// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): the tracks selected for playback.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
