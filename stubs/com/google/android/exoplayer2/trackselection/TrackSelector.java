// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): chooses the tracks a player renders.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
