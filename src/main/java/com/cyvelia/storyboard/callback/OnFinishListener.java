/*
 * Single-method callback interface; onFinish takes no arguments and returns nothing.
 */
package com.cyvelia.storyboard.callback;

public interface OnFinishListener {
    void onFinish();
}
