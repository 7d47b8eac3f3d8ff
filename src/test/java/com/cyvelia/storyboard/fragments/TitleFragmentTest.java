/*
 * Opens AddFrameAndTitleActivity as the story editor does and works its TitleFragment through taps
 * and clock moves. The tests cover typing onto the stage, fonts, text and background colours,
 * picture and GIF backgrounds, all nineteen animations, and an encode that outlives the screen.
 * All helpers share the main looper: tap idles once after each click and idle moves the clock.
 * waitFor steps the clock, optionally sleeping real time, until a condition holds or 30 s of clock
 * have passed.
 */
package com.cyvelia.storyboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.activities.AddFrameAndTitleActivity;
import com.cyvelia.storyboard.utils.AppConstants;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The title editor as the story editor opens it: page 0 of AddFrameAndTitleActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleFragmentTest {

    private ActivityController<AddFrameAndTitleActivity> controller;
    private TitleFragment title;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AddFrameAndTitleActivity.class).setup();
        AddFrameAndTitleActivity activity = controller.get();
        // If the manager held more than one TitleFragment the last would be kept; none fails the
        // check below.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TitleFragment) {
                title = (TitleFragment) fragment;
            }
        }
        assertNotNull(title);
    }

    @After
    public void tearDown() {
        // Lets ButterKnife take clicks again in the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingShowsTheTitleOnTheStageAndAnEmptyTitleFallsBack() {
        title.edtTitle.setText("Hello");
        // Text reaches the stage after a delay; 1500 ms covers it.
        idle(1500);
        assertEquals("Hello", title.tvAnotherAnim.getText().toString());
        assertEquals(View.VISIBLE, title.tvAnotherAnim.getVisibility());

        title.edtTitle.setText("");
        idle(1500);
        // An empty title shows the "Enter Text" placeholder on the stage.
        assertEquals("Enter Text", title.tvAnotherAnim.getText().toString());
        // Saving still needs a real title.
        tap(title.getView().findViewById(R.id.ivSave));
        assertEquals("Please Enter Text First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAFontSetsItOnEveryTextOfTheStage() {
        tap(title.tvFonts);
        idle(100);
        // Row 1 must hold a font other than the default, as the check just below requires.
        tap(itemAt(title.rvFontType, 1));
        Typeface chosen = title.tvAnotherAnim.getTypeface();
        assertNotEquals(Typeface.DEFAULT, chosen);
        // The font goes to all seven other stage views too, the rainbow view among them.
        for (TextView view : new TextView[]{title.flAnimatedText, title.typerText, title.fadeAnimatedText,
                title.lineAnimatedText, title.rainbowAnimatedText, title.tvBlink, title.tvSlideUpDown}) {
            assertEquals(chosen, view.getTypeface());
        }
    }

    @Test
    public void pickedTextColourColoursEveryTextOfTheStage() {
        tap(title.getView().findViewById(R.id.ivTextColor));
        pickColour(Color.RED);
        for (TextView view : new TextView[]{title.tvAnotherAnim, title.flAnimatedText, title.typerText,
                title.fadeAnimatedText, title.lineAnimatedText, title.tvBlink, title.tvSlideUpDown}) {
            assertEquals(Color.RED, view.getCurrentTextColor());
        }
    }

    @Test
    public void pictureColourAndGifBackgroundsShowOnTheStage() {
        tap(title.tvBackground);
        idle(100);
        tap(itemAt(title.rvBackgroundImage, 2));
        // The picture chosen from row 2 is the img_02 drawable.
        assertEquals(R.drawable.img_02, shadowOf(title.ivBg.getDrawable()).getCreatedFromResId());

        tap(title.getView().findViewById(R.id.ivBgColor));
        pickColour(Color.BLUE);
        assertEquals(Color.BLUE, ((ColorDrawable) title.rlView.getBackground()).getColor());
        // After a colour is picked, the picture view holds the transparent drawable, so the blue
        // background shows.
        assertEquals(R.drawable.ic_transparent, shadowOf(title.ivBg.getDrawable()).getCreatedFromResId());

        tap(title.tvGif);
        idle(100);
        tap(itemAt(title.rvBackgroundGif, 3));
        // Glide decodes the GIF on its own threads.
        waitFor(() -> title.ivGif.getDrawable() instanceof GifDrawable, "the GIF never showed", 10);
        // The GIF list stays visible after a pick.
        assertEquals(View.VISIBLE, title.rvBackgroundGif.getVisibility());
    }

    @Test
    public void eachAnimationPlaysTheTitleAndEnds() {
        title.edtTitle.setText("Hi you");
        idle(5000);
        tap(title.tvAnimation);
        // The thumbnails are in animation order, so thumbnails[i] should select type i + 1, from 1
        // for Fall to 19 for Round.
        int[] thumbnails = {R.id.ivFall, R.id.ivTyper, R.id.ivTogether, R.id.ivCrossFade, R.id.ivScaleView,
                R.id.ivTranslate, R.id.ivSequential, R.id.ivFaded, R.id.ivLine, R.id.ivRainbow, R.id.ivBlink,
                R.id.ivZoom, R.id.ivCenterZoom, R.id.ivRubber, R.id.ivSlideUpDown, R.id.ivSwing,
                R.id.ivWobble, R.id.ivBounce, R.id.ivRound};
        // stages[i] is the view that shows animation i + 1; most play on tvAnotherAnim, while the
        // typer, rainbow, blink and slide ones use their own views.
        TextView[] stages = {title.tvAnotherAnim, title.typerText, title.tvAnotherAnim, title.tvAnotherAnim,
                title.tvAnotherAnim, title.tvAnotherAnim, title.tvAnotherAnim, title.tvAnotherAnim,
                title.tvAnotherAnim, title.rainbowAnimatedText, title.tvBlink, title.tvAnotherAnim,
                title.tvAnotherAnim, title.tvAnotherAnim, title.tvSlideUpDown, title.tvAnotherAnim,
                title.tvAnotherAnim, title.tvAnotherAnim, title.tvAnotherAnim};
        for (int i = 0; i < thumbnails.length; i++) {
            int type = i + 1;
            tap(title.getView().findViewById(thumbnails[i]));
            // The play button hides as soon as an animation starts.
            assertEquals(View.GONE, title.ivPlay.getVisibility());
            // No stage shows any text but the title, not even while its animation starts.
            assertTrue("animation " + type, "Hi you".startsWith(stages[i].getText().toString()));
            // Each animation ends in its closing step, which brings the play button back.
            waitFor(() -> title.ivPlay.getVisibility() == View.VISIBLE, "animation " + type + " never ended");
            assertEquals(type, title.animationType);
            assertEquals("animation " + type, "Hi you", stages[i].getText().toString());
        }
        // A tap on the thumbnail already selected is ignored, Round's too.
        tap(title.ivRound);
        idle(100);
        assertEquals(View.VISIBLE, title.ivPlay.getVisibility());
    }

    /** The user leaves while the title encodes; the encode's end finds no screen to return to. */
    @Test
    public void anEncodeEndingAfterTheEditorClosedIsDropped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.storagePermissions);
        title.edtTitle.setText("Hi");
        idle(1500);
        tap(title.tvAnimation);
        tap(title.getView().findViewById(R.id.ivTyper));
        waitFor(() -> title.ivPlay.getVisibility() == View.VISIBLE, "the typer never ended");
        tap(title.getView().findViewById(R.id.ivSave));
        // Real sleeps give the task's background thread time while its status is polled.
        waitFor(() -> ((AsyncTask<?, ?, ?>) title.concatTask).getStatus() == AsyncTask.Status.FINISHED,
                "the encode never started", 10);
        // The activity is torn down before the encode's result is handled.
        controller.pause().stop().destroy();
        // Success clears concatTask, failure isSaving.
        waitFor(() -> title.concatTask == null || !title.isSaving, "the encode never ended", 10);
    }

    private void pickColour(int colour) {
        // The colour dialog must be the latest one and still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // What a touch on the palette does: the picker and its sliders take the colour.
        picker.setColorListener((ColorListener) (picked, fromUser) -> { });
        // setPureColor moves the picker to the colour; firing the listener with fromUser true
        // reports it as picked by the user.
        picker.setPureColor(colour);
        picker.fireColorListener(colour, true);
        // The positive button confirms the pick; 100 ms of clock then pass before the caller
        // checks the stage.
        tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        idle(100);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search from view, returning the first match in child order, or null if there
        // is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The clickable view of list row position (its picture, or the font name).
     */
    private static View itemAt(RecyclerView list, int position) {
        // A wide exact measure and a layout create the rows, so the requested position has a view
        // holder; without one the lookup below would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View preview = row.findViewById(R.id.ivPreview);
        // Picture rows have an ivPreview and font rows do not, so a font row is tapped whole.
        return preview != null ? preview : row;
    }

    /**
     * A tap, then the moment after it: ButterKnife drops every click until the main thread has
     * run once since the last one.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done, String failure) {
        // A zero sleep moves only the clock, for conditions met on the main thread alone.
        waitFor(done, failure, 0);
    }

    /**
     * Moves the clock on in 10 ms steps, at most 30 s of it, until done, sleeping sleepMillis of
     * real time after each step for work on other threads.
     */
    private static void waitFor(BooleanSupplier done, String failure, long sleepMillis) {
        // 3000 steps of 10 ms give the 30 s limit; the loop stops as soon as done holds.
        for (int step = 0; step < 3000 && !done.getAsBoolean(); step++) {
            idle(10);
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test rather than carrying on.
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition never met fails with the given message.
        assertTrue(failure, done.getAsBoolean());
    }
}
