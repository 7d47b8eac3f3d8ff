package com.cyvelia.storyboard.callback;

public interface OnPageSelectedListener {
    /**
     * Receives the position of the picked item whose delete button was tapped.
     */
    void onSelectedItemRemoved(int position);
}
