// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): a playback error.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
