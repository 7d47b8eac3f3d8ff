package com.cyvelia.storyboard.animatedtextviews.typer;

public interface TyperListener {

    /**
     * Called once per animateText, after the last character is shown.
     */
    void onTyperFinished();
}
