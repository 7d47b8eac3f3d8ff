package com.cyvelia.storyboard.VideoTrimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view of the frame editor and the trimmer, inflated from their layouts.
 */
public class ZVideoView extends VideoView {

    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
