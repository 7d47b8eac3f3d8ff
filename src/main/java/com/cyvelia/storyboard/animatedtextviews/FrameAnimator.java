package com.cyvelia.storyboard.animatedtextviews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Renders the frames of a transition from one picture to the next, both of the same size. Effect 0
 * shows the current picture alone; effects below 19 cross-fade into the next picture; effects from
 * 19 on give a growing circle (renderOverlay) through which the next picture shows.
 */
public class FrameAnimator {
    /**
     * Frames per transition; the frame files are numbered with two digits, so at most 100.
     */
    public static int frameCount = 20;

    private int width;
    private int height;

    public FrameAnimator() {
    }

    public void initialize(int effect, Bitmap current, Bitmap next) {
        width = current.getWidth();
        height = current.getHeight();
    }

    /**
     * Frame frameNum of the transition: frame 0 is the current picture and the last frame the next.
     */
    public Bitmap renderFrame(int effect, Bitmap current, Bitmap next, int frameNum) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawBitmap(current, 0, 0, null);
        if (effect != 0 && next != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(Math.round(255f * progress(frameNum)));
            canvas.drawBitmap(next, 0, 0, paint);
        }
        return frame;
    }

    /**
     * An opaque circle on a transparent bitmap, growing from the centre until it covers the picture.
     */
    public Bitmap renderOverlay(int width, int height, int frameNum, int effect) {
        Bitmap overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float radius = (float) Math.hypot(width / 2f, height / 2f) * progress(frameNum);
        new Canvas(overlay).drawCircle(width / 2f, height / 2f, radius, paint);
        return overlay;
    }

    private static float progress(int frameNum) {
        return frameCount > 1 ? Math.min(1f, frameNum / (float) (frameCount - 1)) : 1f;
    }
}
