package com.cyvelia.storyboard.animatedtextviews.fade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.cyvelia.storyboard.animatedtextviews.base.TextAnimatable;

import java.util.Random;

/**
 * The text shown fades out while the characters of the new text fade in one by one in a random
 * order. Text with newlines is drawn as several centred lines.
 */
public class FadeTextView extends TextAnimatable {

    private String oldText = "";
    private String newText = "";
    /**
     * Point of the transition, from 0 to 0.6, at which each character of newText starts to
     * appear.
     */
    private float[] starts = new float[0];
    private final Random random = new Random();

    public FadeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FadeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onNewText(CharSequence text) {
        oldText = newText;
        newText = text.toString();
        starts = new float[newText.length()];
        for (int i = 0; i < starts.length; i++) {
            starts[i] = random.nextFloat() * 0.6f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        int color = getCurrentTextColor();
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAlpha(Math.round(Color.alpha(color) * (1f - clamp(progress / 0.5f))));
        drawLines(canvas, paint, oldText, null, color);
        drawLines(canvas, paint, newText, starts, color);
        paint.setAlpha(Color.alpha(color));
    }

    /**
     * With starts null every character keeps the paint's alpha; otherwise each fades in over 0.4
     * of the transition from its own start.
     */
    private void drawLines(Canvas canvas, TextPaint paint, String text, float[] starts, int color) {
        String[] lines = text.split("\n", -1);
        float lineHeight = paint.getFontSpacing();
        float baseline = (getHeight() - lineHeight * lines.length) / 2f - paint.getFontMetrics().ascent;
        int inner = getWidth() - getPaddingLeft() - getPaddingRight();
        int index = 0;
        for (String line : lines) {
            float x = getPaddingLeft() + (inner - paint.measureText(line)) / 2f;
            for (int i = 0; i < line.length(); i++, index++) {
                if (starts != null) {
                    paint.setAlpha(Math.round(Color.alpha(color) * clamp((progress - starts[index]) / 0.4f)));
                }
                canvas.drawText(line, i, i + 1, x, baseline, paint);
                x += paint.measureText(line, i, i + 1);
            }
            // Skips the newline between this line and the next.
            index++;
            baseline += lineHeight;
        }
    }
}
