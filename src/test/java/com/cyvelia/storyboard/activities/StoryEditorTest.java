package com.cyvelia.storyboard.activities;

import static com.cyvelia.storyboard.activities.StoryTestSupport.*;
import static org.junit.Assert.assertEquals;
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
import com.cyvelia.storyboard.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StoryEditorTest {

    @Before
    public void setUp() {
        sameStorageRoot();
    }

    @Test
    public void createStoryOpensCustomStoryOrCamera() {
        CreateStoryActivity screen = start(CreateStoryActivity.class, null);
        Spanned title = (Spanned) screen.tvToolbarTitle.getText();
        ForegroundColorSpan accent = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("Story", title.subSequence(title.getSpanStart(accent), title.getSpanEnd(accent)).toString());

        screen.findViewById(R.id.llCustom).performClick();
        idle();
        assertEquals(CustomStoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.llDefault).performClick();
        idle();
        assertEquals(CameraCaptureDialogActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorPlaysPausesAndDeletesClips() throws Exception {
        CustomStoryActivity story = start(CustomStoryActivity.class, null);
        add(story, "titled.mp4", false, "Hi");
        add(story, "first.mp4", true, null);
        add(story, "second.mp4", true, null);
        RecyclerView rows = story.rvStoryItem;
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(1000, story.storyData.get(0).getDuration());
        assertEquals(View.GONE, story.ivPlay.getVisibility());

        story.findViewById(R.id.rlVideoView).performClick();
        idle();
        assertEquals(View.VISIBLE, story.ivPlay.getVisibility());
        story.findViewById(R.id.rlVideoView).performClick();
        idle();
        assertEquals(View.GONE, story.ivPlay.getVisibility());

        RecyclerView frames = (RecyclerView) rows.findViewHolderForAdapterPosition(1).itemView;
        frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        idle();
        assertEquals(2, story.storyData.size());
        assertEquals(2, story.mediaSource.getSize());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        idle();
        assertEquals(1, story.storyData.size());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(story.storyData.get(0).getPath().endsWith("second.mp4"));
        assertEquals(View.GONE, story.ivPlay.getVisibility());

        // At the end of the playlist the play icon comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, story.ivPlay.getVisibility());
        story.findViewById(R.id.ivDone).performClick();
        idle();
        assertEquals("Please select more than one frame of video", ShadowToast.getTextOfLatestToast());
    }

    /** A clip of one second as the frame adder returns it. */
    private void add(CustomStoryActivity story, String name, boolean isFrame, String title) throws Exception {
        File clip = ffmpeg(new File(AppConstants.videosDir, name), "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=5", "-pix_fmt", "yuv420p");
        knownMedia(story, clip);
        story.findViewById(R.id.fabAdd).performClick();
        idle();
        Intent adder = shadowOf(story).getNextStartedActivity();
        assertEquals(AddFrameAndTitleActivity.class.getName(), adder.getComponent().getClassName());
        Intent result = new Intent().putExtra("videoPath", clip.getPath()).putExtra("isFrame", isFrame);
        if (title != null) {
            result.putExtra("title", title);
        }
        shadowOf(story).receiveResult(adder, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void frameAdderSwitchesTabsPlacesTitleAndAsksBeforeLeaving() {
        AddFrameAndTitleActivity adder = start(AddFrameAndTitleActivity.class, null);
        adder.tvFrame.performClick();
        idle();
        assertEquals(1, adder.vpResult.getCurrentItem());
        adder.lockViewPager();
        adder.tvTitle.performClick();
        idle();
        assertEquals(1, adder.vpResult.getCurrentItem());
        adder.unlockViewPager();

        View page = adder.frameFragment.getView();
        ((EditText) page.findViewById(R.id.edtTitle)).setText("Hi");
        TextView title = page.findViewById(R.id.tvTitle);
        assertEquals("Hi", title.getText().toString());
        page.findViewById(R.id.ivTitleTopStart).performClick();
        idle();
        page.findViewById(R.id.ivTitleBottomEnd).performClick();
        idle();
        int[] rules = ((RelativeLayout.LayoutParams) title.getLayoutParams()).getRules(View.LAYOUT_DIRECTION_LTR);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);

        adder.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(adder.isFinishing());
    }
}
