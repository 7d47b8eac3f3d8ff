package com.cyvelia.storyboard.callback;

public interface OnSizeChangeListener {
    /**
     * Receives the tapped item's position in the list and its media id.
     */
    void onSizeChanged(int position, int mediaId);
}
