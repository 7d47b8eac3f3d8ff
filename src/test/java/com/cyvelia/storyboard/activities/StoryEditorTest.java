/*
 * Tests the screens that build a story under Robolectric: the create-story chooser, the clip
 * editor's playback and deletion, how the editor handles its player across the activity lifecycle,
 * and the frame-and-title adder. Each test opens a screen with start, clicks views found by id,
 * and calls idle so that work posted to the main looper runs before the asserts. Clips and photos
 * are made with ffmpeg under the AppConstants folders. knownMedia then gives Robolectric's media
 * shadows their lengths. A child screen's answer is fed back with receiveResult, using the intent
 * the screen had just started.
 */
package com.cyvelia.storyboard.activities;

import static com.cyvelia.storyboard.activities.StoryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.cyvelia.storyboard.utils.AppConstants;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoryEditorTest {

    @Before
    public void setUp() {
        // This runs before every test. It points external storage at the root that AppConstants
        // keeps, and it re-enables ButterKnife clicks that an earlier test may have left blocked.
        sameStorageRoot();
    }

    @Test
    public void createStoryOpensCustomStoryOrCamera() {
        CreateStoryActivity screen = start(CreateStoryActivity.class, null);
        Spanned title = (Spanned) screen.tvToolbarTitle.getText();
        // The title is styled text. Its first ForegroundColorSpan must cover exactly the word
        // "Story".
        ForegroundColorSpan accent = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("Story", title.subSequence(title.getSpanStart(accent), title.getSpanEnd(accent)).toString());

        screen.findViewById(R.id.llCustom).performClick();
        idle();
        // getNextStartedActivity takes the intent off the queue, so the check after the second
        // click sees only that click's intent.
        assertEquals(CustomStoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.llDefault).performClick();
        idle();
        assertEquals(CameraCaptureDialogActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorPlaysPausesAndDeletesClips() throws Exception {
        CustomStoryActivity story = start(CustomStoryActivity.class, null);
        // The titled clip is added as a non-frame and the other two as frames.
        add(story, "titled.mp4", false, "Hi");
        add(story, "first.mp4", true, null);
        add(story, "second.mp4", true, null);
        RecyclerView rows = story.rvStoryItem;
        // There are three clips but only two rows. Row 0 is the titled clip, and row 1 holds both
        // frames, as the deletes below show.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Each clip is a one-second ffmpeg source that knownMedia registers, so its duration is
        // 1000 ms.
        assertEquals(1000, story.storyData.get(0).getDuration());
        // Playback has started after the adds, so the play icon is hidden.
        assertEquals(View.GONE, story.ivPlay.getVisibility());

        // Tapping the video area pauses playback and shows the icon; a second tap plays again and
        // hides it.
        story.findViewById(R.id.rlVideoView).performClick();
        idle();
        assertEquals(View.VISIBLE, story.ivPlay.getVisibility());
        story.findViewById(R.id.rlVideoView).performClick();
        idle();
        assertEquals(View.GONE, story.ivPlay.getVisibility());

        // Row 1's item view is itself a RecyclerView of the frames.
        RecyclerView frames = (RecyclerView) rows.findViewHolderForAdapterPosition(1).itemView;
        frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        idle();
        // Deleting frame 0 (first.mp4) leaves titled and second. The story list and the player's
        // media source must both shrink to 2 and stay in step.
        assertEquals(2, story.storyData.size());
        assertEquals(2, story.mediaSource.getSize());
        // Deleting row 0 removes the titled clip, so only second.mp4 is left and it keeps playing.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        idle();
        assertEquals(1, story.storyData.size());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(story.storyData.get(0).getPath().endsWith("second.mp4"));
        assertEquals(View.GONE, story.ivPlay.getVisibility());

        // At the end of the playlist the play icon comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time is longer than the 1000 ms clip that is left, so the playlist
        // has ended.
        assertEquals(View.VISIBLE, story.ivPlay.getVisibility());
        story.findViewById(R.id.ivDone).performClick();
        idle();
        // A story with a single clip is refused at Done.
        assertEquals("Please select more than one frame of video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheEditorPausesTheStoryAndComingBackPlaysIt() throws Exception {
        // The test builds the activity through a controller instead of start, so it can drive
        // pause, stop and resume itself.
        ActivityController<CustomStoryActivity> controller = Robolectric.buildActivity(CustomStoryActivity.class).setup();
        idle();
        CustomStoryActivity story = controller.get();
        add(story, "playing.mp4", true, null);
        // The player is a private field, so it is read by reflection.
        Player player = ReflectionHelpers.getField(story, "player");
        assertTrue(player.getPlayWhenReady());

        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        // Coming back runs restart, start and resume in that order, as the framework does.
        controller.restart().start().resume();
        idle();
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.GONE, story.ivPlay.getVisibility());
    }

    /** A clip of one second as the frame adder returns it. */
    private void add(CustomStoryActivity story, String name, boolean isFrame, String title) throws Exception {
        // The clip lasts one second at 64x48 and 5 fps, and it is written into the app's own
        // videos folder.
        File clip = ffmpeg(new File(AppConstants.videosDir, name), "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=5", "-pix_fmt", "yuv420p");
        knownMedia(story, clip);
        story.findViewById(R.id.fabAdd).performClick();
        idle();
        // The adder is not run. Only its start is checked, and its result is built by hand below.
        Intent adder = shadowOf(story).getNextStartedActivity();
        assertEquals(AddFrameAndTitleActivity.class.getName(), adder.getComponent().getClassName());
        Intent result = new Intent().putExtra("videoPath", clip.getPath()).putExtra("isFrame", isFrame);
        if (title != null) {
            result.putExtra("title", title);
        }
        // The result comes back against the adder's own intent, as if the adder had finished with
        // RESULT_OK.
        shadowOf(story).receiveResult(adder, Activity.RESULT_OK, result);
        idle();
    }

    /** The frame page's gallery answers with the given pick. */
    private static void pick(AddFrameAndTitleActivity adder, AllImageVideoModel media) {
        adder.frameFragment.getView().findViewById(R.id.llGallery).performClick();
        idle();
        ArrayList<AllImageVideoModel> list = new ArrayList<>();
        list.add(media);
        // The answer goes to the gallery intent the click just started, with a list that holds
        // only the one pick.
        shadowOf(adder).receiveResult(shadowOf(adder).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("list", list));
    }

    /** One photo still makes a slideshow, and save exports it when a video picked next was not trimmed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onePhotoMakesASlideshowThatOutlastsACancelledTrim() throws Exception {
        AddFrameAndTitleActivity adder = start(AddFrameAndTitleActivity.class, null);
        View page = adder.frameFragment.getView();
        // A single red 360x240 frame is written into DCIM beside the app's folder.
        File photo = ffmpeg(new File(new File(AppConstants.storyboardDir).getParentFile(), "DCIM/one.jpg"),
                "-f", "lavfi", "-i", "color=c=red:s=360x240", "-frames:v", "1");
        pick(adder, new AllImageVideoModel(false, true, photo, photo.getPath()));
        View loading = page.findViewById(R.id.rlLoading);
        // The slideshow is built in the background, and the loading view hides when it is done.
        await(() -> loading.getVisibility() == View.GONE);
        List<String> frames = Files.readAllLines(new File(AppConstants.animMakerFilePath).toPath());
        // Each line of the frame list reads file '<path>'. No line may carry a null path.
        assertFalse(frames.toString(), frames.contains("file 'null'"));

        File clip = new File(AppConstants.videosDir, "untrimmed.mp4");
        // This test makes no file for this clip. The pick only has to open the trimmer.
        pick(adder, new AllImageVideoModel(true, false, clip, clip.getPath()));
        Intent trim = shadowOf(adder).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        // The trim is cancelled with no data.
        shadowOf(adder).receiveResult(trim, Activity.RESULT_CANCELED, null);
        page.findViewById(R.id.ivSave).performClick();
        await(adder::isFinishing);
        // Save still finishes the adder. The returned file has a video stream and no audio.
        assertEquals("video", streams(new File(shadowOf(adder).getResultIntent().getStringExtra("videoPath"))));
    }

    @Test
    public void frameAdderSwitchesTabsPlacesTitleAndAsksBeforeLeaving() {
        AddFrameAndTitleActivity adder = start(AddFrameAndTitleActivity.class, null);
        adder.tvFrame.performClick();
        idle();
        // The Frame tab is page 1.
        assertEquals(1, adder.vpResult.getCurrentItem());
        adder.lockViewPager();
        adder.tvTitle.performClick();
        idle();
        // While the pager is locked, tapping the Title tab leaves it on page 1.
        assertEquals(1, adder.vpResult.getCurrentItem());
        adder.unlockViewPager();

        View page = adder.frameFragment.getView();
        ((EditText) page.findViewById(R.id.edtTitle)).setText("Hi");
        TextView title = page.findViewById(R.id.tvTitle);
        // Text typed into edtTitle shows up in the preview title.
        assertEquals("Hi", title.getText().toString());
        page.findViewById(R.id.ivTitleTopStart).performClick();
        idle();
        page.findViewById(R.id.ivTitleBottomEnd).performClick();
        idle();
        // The rules are read for left-to-right, so start and end resolve to left and right. Left
        // is cleared while bottom and right are set, so the second placement replaced the first.
        int[] rules = ((RelativeLayout.LayoutParams) title.getLayoutParams()).getRules(View.LAYOUT_DIRECTION_LTR);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);

        adder.onBackPressed();
        // Back asks first, and Yes finishes the adder.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(adder.isFinishing());
    }
}
