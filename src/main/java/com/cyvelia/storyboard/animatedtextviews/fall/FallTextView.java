package com.cyvelia.storyboard.animatedtextviews.fall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.cyvelia.storyboard.animatedtextviews.base.TextAnimatable;

/**
 * Replaces one word with the next: the characters of the old word drop out of place one after
 * another, turning and fading as they fall, while the characters of the new word fade in where
 * they stand. The text is drawn centred with the view's own paint, font and text colour.
 */
public class FallTextView extends TextAnimatable {

    private CharSequence oldText = "";
    private CharSequence newText = "";

    public FallTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FallTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onNewText(CharSequence text) {
        oldText = newText;
        newText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        int color = getCurrentTextColor();
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        float fallHeight = getHeight() - baseline - metrics.ascent;

        int oldCount = oldText.length();
        float oldStart = startX(paint, oldText);
        for (int i = 0; i < oldCount; i++) {
            // Each old character starts falling a little after the one before it.
            float local = clamp((progress - 0.3f * i / oldCount) / 0.5f);
            if (local >= 1f) {
                continue;
            }
            float x = oldStart + paint.measureText(oldText, 0, i);
            float width = paint.measureText(oldText, i, i + 1);
            canvas.save();
            canvas.translate(0, local * local * fallHeight);
            canvas.rotate((i % 2 == 0 ? 30f : -30f) * local, x + width / 2, baseline);
            paint.setAlpha(Math.round(Color.alpha(color) * (1f - local)));
            canvas.drawText(oldText, i, i + 1, x, baseline, paint);
            canvas.restore();
        }

        int newCount = newText.length();
        float newStart = startX(paint, newText);
        for (int i = 0; i < newCount; i++) {
            float local = clamp((progress - 0.4f - 0.3f * i / newCount) / 0.3f);
            paint.setAlpha(Math.round(Color.alpha(color) * local));
            canvas.drawText(newText, i, i + 1, newStart + paint.measureText(newText, 0, i), baseline, paint);
        }
        paint.setAlpha(Color.alpha(color));
    }

    private float startX(TextPaint paint, CharSequence text) {
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (inner - paint.measureText(text, 0, text.length())) / 2f;
    }
}
