package com.cyvelia.storyboard.animatedtextviews.typer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Types its text one character at a time, one more every characterDelay ms, and tells its
 * listener after the last one. A new animateText replaces the run in progress. Hiding or
 * detaching the view drops the pending characters without a callback.
 */
public class TyperTextView extends AppCompatTextView {

    private int characterDelay = 100;
    private TyperListener listener;
    private CharSequence typedText = "";
    private int typedCount;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            typedCount++;
            setText(typedText.subSequence(0, typedCount));
            if (typedCount < typedText.length()) {
                postDelayed(this, characterDelay);
            } else {
                post(finish);
            }
        }
    };

    // The listener is read when the typing ends, so one set right after animateText is called.
    private final Runnable finish = () -> {
        if (listener != null) {
            listener.onTyperFinished();
        }
    };

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharacterDelay(int characterDelay) {
        this.characterDelay = characterDelay;
    }

    public void setListener(TyperListener listener) {
        this.listener = listener;
    }

    /**
     * The first character shows after one delay, so "Hello" at 500 ms is fully typed after 2.5 s.
     */
    public void animateText(CharSequence text) {
        stopTyping();
        typedText = text == null ? "" : text;
        typedCount = 0;
        setText("");
        if (typedText.length() == 0) {
            post(finish);
        } else {
            postDelayed(typeNext, characterDelay);
        }
    }

    private void stopTyping() {
        removeCallbacks(typeNext);
        removeCallbacks(finish);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility != VISIBLE) {
            stopTyping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTyping();
        super.onDetachedFromWindow();
    }
}
