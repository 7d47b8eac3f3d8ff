// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): a player that plays a prepared media source.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    void prepare(MediaSource mediaSource);

    interface EventListener extends Player.EventListener {
    }
}
