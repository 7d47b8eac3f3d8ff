// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): the format of a media track.
package com.google.android.exoplayer2;

public final class Format {
}
