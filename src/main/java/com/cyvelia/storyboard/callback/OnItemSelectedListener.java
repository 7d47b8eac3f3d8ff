package com.cyvelia.storyboard.callback;

public interface OnItemSelectedListener
{
    /**
     * Reports the chosen picture size and video quality, each as a position in its choices.
     */
    void setOnItemSelected(int pictureSizePosition, int videoQualityPosition);
}
