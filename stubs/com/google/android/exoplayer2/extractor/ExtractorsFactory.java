// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): makes the container readers of a media source.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
