/*
 * Exercises the custom animated text views with the choreographer paused, so frames run only when
 * idle moves the main looper on in 10 ms steps. Each view is sized by add before use.
 * RecordingCanvas captures what one draw call paints: visible text, its colour and typeface, and
 * the frame's lines. Tests use it to check a transition midway or after it ends, when listeners
 * fire, how far the typer got and whether the rainbow shader moves.
 */
package com.cyvelia.storyboard.animatedtextviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvelia.storyboard.animatedtextviews.base.TextAnimatable;
import com.cyvelia.storyboard.animatedtextviews.fade.FadeTextView;
import com.cyvelia.storyboard.animatedtextviews.fall.FallTextView;
import com.cyvelia.storyboard.animatedtextviews.line.LineTextView;
import com.cyvelia.storyboard.animatedtextviews.rainbow.RainbowTextView;
import com.cyvelia.storyboard.animatedtextviews.typer.TyperTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AnimatedTextViewsTest {

    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        // The views need only a live activity and a parent; a plain Activity with an empty
        // FrameLayout as content gives both.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        // Frames then come only as the clock moves, so the test sees each animation midway.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void wordViewsReportEachTransitionOnceAfterItEnds() {
        // The same checks run on each of the three word views.
        for (TextAnimatable view : new TextAnimatable[]{add(new FallTextView(activity, null)),
                add(new FadeTextView(activity, null)), add(new LineTextView(activity, null))}) {
            List<TextAnimatable> finished = new ArrayList<>();
            view.setAnimationListener(finished::add);
            view.animateText("Hello");
            assertTrue(finished.isEmpty());
            idle(500);
            // A new call replaces the running one, which then never reports; "" plays too.
            view.animateText("");
            // Since the second call 700 ms have passed, too few for it to end; after 400 more,
            // 1100 in all, it has reported exactly once with the view itself.
            idle(700);
            assertTrue(finished.isEmpty());
            idle(400);
            assertEquals(List.of(view), finished);
            // The listener is read when the transition ends.
            view.animateText("Hi");
            view.setAnimationListener(null);
            // 1100 ms is enough for a transition to end, as above, so a count still at 1 shows the
            // cleared listener was not called.
            idle(1100);
            assertEquals(1, finished.size());
        }
    }

    @Test
    public void wordViewsDrawTheNewTextInTheirFontAndColour() {
        FallTextView fall = add(new FallTextView(activity, null));
        FadeTextView fade = add(new FadeTextView(activity, null));
        for (View view : new View[]{fall, fade}) {
            ((android.widget.TextView) view).setTypeface(Typeface.MONOSPACE);
            ((android.widget.TextView) view).setTextColor(Color.YELLOW);
        }
        fall.animateText("Old");
        // "Old" finishes first so the later draw checks a change of text, not a first showing.
        idle(1100);
        fall.animateText("Day");
        fade.animateText("Hi\nyou");
        idle(1100);

        RecordingCanvas fallCanvas = new RecordingCanvas();
        fall.draw(fallCanvas);
        // Characters drawn at zero alpha are not recorded, so text that has faded out fully does
        // not count.
        assertEquals("Day", fallCanvas.text.toString());
        RecordingCanvas fadeCanvas = new RecordingCanvas();
        fade.draw(fadeCanvas);
        // A step with a newline is drawn as two lines, the newline itself not at all.
        assertEquals("Hiyou", fadeCanvas.text.toString());
        for (RecordingCanvas canvas : new RecordingCanvas[]{fallCanvas, fadeCanvas}) {
            assertEquals(Color.YELLOW, canvas.textColor);
            assertEquals(Typeface.MONOSPACE, canvas.typeface);
        }
    }

    @Test
    public void lineFrameRunsRoundTheTextInTheLineColour() {
        LineTextView line = add(new LineTextView(activity, null));
        line.setTextColor(Color.WHITE);
        line.setLineColor(Color.RED);
        line.animateText("Hi");
        idle(500);
        RecordingCanvas half = new RecordingCanvas();
        line.draw(half);
        idle(600);
        RecordingCanvas full = new RecordingCanvas();
        line.draw(full);

        assertEquals("Hi", full.text.toString());
        assertEquals(Color.WHITE, full.textColor);
        assertEquals(Set.of(Color.RED), full.lineColors);
        // The frame around the text is drawn as four lines.
        assertEquals(4, full.lines);
        // At 500 ms the frame is about half drawn: its summed line length is half that at 1100 ms,
        // within 0.05.
        assertEquals(0.5, half.lineLength / full.lineLength, 0.05);
    }

    @Test
    public void typerTypesOneCharacterPerDelayAndReportsOnceAfterTheLast() {
        TyperTextView typer = add(new TyperTextView(activity, null));
        int[] calls = {0};
        typer.setCharacterDelay(500);
        typer.animateText("Hello");
        // Set after animateText, as the title editor does.
        typer.setListener(() -> calls[0]++);
        idle(1600);
        // With one character every 500 ms, the first appearing one delay in, 1600 ms gives three
        // characters and 2600 ms all five.
        assertEquals("Hel", typer.getText().toString());
        assertEquals(0, calls[0]);
        idle(1000);
        assertEquals("Hello", typer.getText().toString());
        assertEquals(1, calls[0]);

        // Hiding the view drops the rest of a run without a callback.
        typer.animateText("Bye");
        idle(600);
        typer.setVisibility(View.GONE);
        idle(2000);
        // "B" was typed at 500 ms; nothing more is typed once the view is hidden.
        assertEquals("B", typer.getText().toString());
        assertEquals(1, calls[0]);
    }

    @Test
    public void rainbowColoursMoveWhileShown() {
        RainbowTextView rainbow = add(new RainbowTextView(activity, null));
        rainbow.setText("Hi");
        rainbow.draw(new RecordingCanvas());
        float first = shaderShift(rainbow);
        idle(500);
        rainbow.draw(new RecordingCanvas());
        // The shader's x translation must have moved by more than 1 pixel in 500 ms.
        assertNotEquals(first, shaderShift(rainbow), 1f);
    }

    /**
     * Reads the x translation of the paint shader's local matrix, the value the rainbow shifts as
     * it moves.
     */
    private static float shaderShift(RainbowTextView view) {
        Matrix matrix = new Matrix();
        view.getPaint().getShader().getLocalMatrix(matrix);
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /**
     * Measuring and laying out at 400 by 200 gives the view its size at once, with no layout pass
     * needed before drawing.
     */
    private <T extends View> T add(T view) {
        root.addView(view, new FrameLayout.LayoutParams(400, 200));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        return view;
    }

    /**
     * Moves the clock one frame at a time, so the paused choreographer draws each frame.
     */
    private static void idle(long millis) {
        // A period that is not a multiple of 10 rounds up: 1100 ms is 110 steps, 5 ms is one.
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Keeps what a view draws: the visible characters, their paint and the frame lines.
     */
    private static class RecordingCanvas extends Canvas {
        final StringBuilder text = new StringBuilder();
        final Set<Integer> lineColors = new HashSet<>();
        int textColor;
        Typeface typeface;
        int lines;
        double lineLength;

        /**
         * The backing bitmap matches the 400 by 200 size add gives each view.
         */
        RecordingCanvas() {
            super(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(CharSequence chars, int start, int end, float x, float y, Paint paint) {
            record(chars.subSequence(start, end), y, paint);
        }

        @Override
        public void drawText(String chars, int start, int end, float x, float y, Paint paint) {
            record(chars.substring(start, end), y, paint);
        }

        private void record(CharSequence chars, float y, Paint paint) {
            // Fully transparent characters are skipped; colour and typeface keep the last visible
            // paint.
            if (paint.getAlpha() > 0) {
                text.append(chars);
                textColor = paint.getColor();
                typeface = paint.getTypeface();
            }
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines++;
            // Each line adds its straight length, so the total shows how much of the frame is
            // drawn.
            lineLength += Math.hypot(stopX - startX, stopY - startY);
            lineColors.add(paint.getColor());
        }
    }
}
