/*
 * Single-method callback interface; onComplete takes no arguments and returns nothing.
 */
package com.cyvelia.storyboard.callback;

public interface OnCompleteListener {
    void onComplete();
}
