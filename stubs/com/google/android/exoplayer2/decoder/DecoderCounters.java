// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): decoder statistics; nothing is decoded here.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
