// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): a playlist of sources played one after another.
package com.google.android.exoplayer2.source;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();

    public synchronized void addMediaSource(MediaSource mediaSource) {
        sources.add(mediaSource);
    }

    public synchronized void removeMediaSource(int index) {
        sources.remove(index);
    }

    public synchronized int getSize() {
        return sources.size();
    }

    /**
     * ExoPlayer's MediaSource has no such method; this sums child durations, and an unreadable
     * child adds 0.
     */
    @Override
    public synchronized long getDurationMs(Context context) {
        long total = 0;
        for (MediaSource source : sources) {
            total += source.getDurationMs(context);
        }
        return total;
    }
}
