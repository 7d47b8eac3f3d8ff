// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): a selection of tracks and its factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
