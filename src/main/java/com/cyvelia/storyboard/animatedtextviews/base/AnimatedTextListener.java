package com.cyvelia.storyboard.animatedtextviews.base;

public interface AnimatedTextListener {

    /**
     * Called on the main thread when one animateText transition of textView has finished.
     */
    void onAnimationFinished(TextAnimatable textView);
}
