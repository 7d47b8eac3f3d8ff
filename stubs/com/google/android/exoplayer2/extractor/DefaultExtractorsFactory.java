// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): the default container readers.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
