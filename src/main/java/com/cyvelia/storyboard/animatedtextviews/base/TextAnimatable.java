package com.cyvelia.storyboard.animatedtextviews.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that changes its text through an animation. Each animateText call plays one
 * transition of about a second from the text shown now to the given text, then tells the
 * listener held at that moment. Empty text and text equal to the current one still play and
 * still call back; a call during a transition replaces it, and only the new one reports.
 * Subclasses draw the transition from progress.
 */
public abstract class TextAnimatable extends AppCompatTextView {

    static final long DURATION = 1000;

    private AnimatedTextListener listener;
    private ValueAnimator animator;
    /**
     * Share of the current transition played so far, from 0 to 1.
     */
    protected float progress = 1f;

    public TextAnimatable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * null stops the callbacks.
     */
    public void setAnimationListener(AnimatedTextListener listener) {
        this.listener = listener;
    }

    public void animateText(CharSequence text) {
        CharSequence next = text == null ? "" : text;
        onNewText(next);
        setText(next);
        ValueAnimator previous = animator;
        animator = ValueAnimator.ofFloat(0f, 1f);
        if (previous != null) {
            previous.cancel();
        }
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == animator && listener != null) {
                    listener.onAnimationFinished(TextAnimatable.this);
                }
            }
        });
        progress = 0f;
        animator.start();
    }

    /**
     * Called as a transition to text starts, before the view's text becomes text.
     */
    protected abstract void onNewText(CharSequence text);

    protected static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
