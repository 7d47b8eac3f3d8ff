// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): the structure of the media being played.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
