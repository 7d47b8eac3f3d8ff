// Part of the ExoPlayer 2 stand-in (see SimpleExoPlayer): reads media data, made by its factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
