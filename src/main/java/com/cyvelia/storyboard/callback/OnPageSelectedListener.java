package com.cyvelia.storyboard.callback;

public interface OnPageSelectedListener {
    /**
     * Receives the index of the page that became selected.
     */
    void onPageSelected2(int position);
}
