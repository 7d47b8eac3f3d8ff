package com.cyvelia.storyboard.animatedtextviews.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.cyvelia.storyboard.animatedtextviews.base.TextAnimatable;

/**
 * Shows one line of text at a time: the line fades in while a stroke in the line colour runs
 * once round the box that frames it, along the top, down the right, back along the bottom and up
 * the left.
 */
public class LineTextView extends TextAnimatable {

    private CharSequence lineText = "";
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Until a colour is picked the frame takes the text colour.
        linePaint.setColor(getCurrentTextColor());
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onNewText(CharSequence text) {
        lineText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lineText.length() == 0) {
            return;
        }
        TextPaint paint = getPaint();
        int color = getCurrentTextColor();
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAlpha(Math.round(Color.alpha(color) * clamp(progress / 0.6f)));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(lineText, 0, lineText.length(), centerX, baseline, paint);
        paint.setAlpha(Color.alpha(color));

        float gap = paint.getTextSize() / 3f;
        float halfWidth = paint.measureText(lineText, 0, lineText.length()) / 2f + gap;
        float left = centerX - halfWidth;
        float right = centerX + halfWidth;
        float top = baseline + metrics.ascent - gap;
        float bottom = baseline + metrics.descent + gap;
        float width = right - left;
        float height = bottom - top;
        // Length of the frame drawn so far, laid along the four sides in turn.
        float remaining = progress * 2 * (width + height);
        remaining = drawSide(canvas, left, top, 1, 0, width, remaining);
        remaining = drawSide(canvas, right, top, 0, 1, height, remaining);
        remaining = drawSide(canvas, right, bottom, -1, 0, width, remaining);
        drawSide(canvas, left, bottom, 0, -1, height, remaining);
    }

    private float drawSide(Canvas canvas, float x, float y, int dx, int dy, float length, float remaining) {
        float drawn = Math.max(0f, Math.min(length, remaining));
        if (drawn > 0) {
            canvas.drawLine(x, y, x + dx * drawn, y + dy * drawn, linePaint);
        }
        return remaining - drawn;
    }
}
