package com.cyvelia.storyboard.callback;

public interface OnSizeChangeListener {
    /**
     * Receives only the new width and height; the previous size is not passed.
     */
    void onSizeChanged(int w, int h);
}
