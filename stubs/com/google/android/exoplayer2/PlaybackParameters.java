// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): playback speed and pitch, never changed here.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
