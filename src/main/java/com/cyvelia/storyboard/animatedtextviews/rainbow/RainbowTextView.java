package com.cyvelia.storyboard.animatedtextviews.rainbow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Draws its text in a band of rainbow colours that moves sideways for as long as the view is
 * shown. The colours replace the text colour. It has no end and no callback.
 */
public class RainbowTextView extends AppCompatTextView {

    /**
     * Time for the colours to move by one full band.
     */
    static final long PERIOD = 2000;
    private static final int[] COLORS = {Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, 0xFF8000FF};

    private LinearGradient shader;
    private int shaderWidth;
    private final Matrix matrix = new Matrix();

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = Math.max(getWidth(), 1);
        if (shader == null || shaderWidth != width) {
            shader = new LinearGradient(0, 0, width, 0, COLORS, null, Shader.TileMode.MIRROR);
            shaderWidth = width;
        }
        // Mirrored bands repeat every two widths, so the shift wraps round without a jump.
        long phase = AnimationUtils.currentAnimationTimeMillis() % PERIOD;
        matrix.setTranslate(2f * width * phase / PERIOD, 0);
        shader.setLocalMatrix(matrix);
        getPaint().setShader(shader);
        super.onDraw(canvas);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
