/*
 * Single-method callback that passes one boolean, canStart, to its listener.
 */
package com.cyvelia.storyboard.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean canStart);
}
