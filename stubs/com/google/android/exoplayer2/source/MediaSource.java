// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): media a player can play. The stand-in only
// needs each source's length, which it reads from the media's metadata without decoding.
package com.google.android.exoplayer2.source;

import android.content.Context;

public interface MediaSource {

    /**
     * The playing time in milliseconds, or 0 when it cannot be read.
     */
    long getDurationMs(Context context);
}
