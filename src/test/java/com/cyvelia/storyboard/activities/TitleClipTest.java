/*
 * Drives the whole title flow from the story editor's add button to a new first clip. The adder
 * types "Hi", plays the typer and saves. Saving first asks for storage, then encodes a video. The
 * adder's result intent links the two screens: its videoPath is probed on disk and then handed
 * back to the story editor.
 */
package com.cyvelia.storyboard.activities;

import static com.cyvelia.storyboard.activities.StoryTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.StoryAdapterData;
import com.cyvelia.storyboard.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TitleClipTest {

    @Before
    public void setUp() {
        sameStorageRoot();
    }

    @Test
    public void savedTitleIsRenderedToAnMp4AndListedAsATitleClip() throws Exception {
        CustomStoryActivity story = start(CustomStoryActivity.class, null);
        story.findViewById(R.id.fabAdd).performClick();
        idle();
        // The add button's intent is kept so the adder starts with it and its result can later be
        // matched to this request.
        Intent adderIntent = shadowOf(story).getNextStartedActivity();
        AddFrameAndTitleActivity adder = start(AddFrameAndTitleActivity.class, adderIntent);
        View page = adder.titleFragment.getView();
        ((EditText) page.findViewById(R.id.edtTitle)).setText("Hi");
        page.findViewById(R.id.tvAnimation).performClick();
        idle();
        page.findViewById(R.id.ivTyper).performClick();
        View play = page.findViewById(R.id.ivPlay);
        // The play button comes back only once the typer has finished, so saving waits for it.
        await(() -> play.getVisibility() == View.VISIBLE);

        // Without storage the first save only asks for it.
        page.findViewById(R.id.ivSave).performClick();
        idle();
        assertArrayEquals(AppConstants.storagePermissions,
                shadowOf(adder).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.storagePermissions);
        page.findViewById(R.id.ivSave).performClick();
        await(adder::isFinishing);
        Intent result = shadowOf(adder).getResultIntent();
        File video = new File(result.getStringExtra("videoPath"));
        // With csv=p=0, ffprobe prints each stream as codec_type,width,height with no section
        // name, so this expects one 1920 by 1080 video stream.
        assertEquals("video,1920,1080", run("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,width,height", "-of", "csv=p=0", video.getPath()));

        knownMedia(story, video);
        // Delivers the adder's result code and intent to the story editor as the answer to
        // adderIntent.
        shadowOf(story).receiveResult(adderIntent, shadowOf(adder).getResultCode(), result);
        idle();
        StoryAdapterData clip = story.storyAdapterData.get(0);
        assertFalse(clip.isFrame());
        assertEquals("Hi", clip.getTitle());
        assertEquals(video.getPath(), clip.getPath());
        // The stored duration must equal what ffprobe measures from the file, in the milliseconds
        // probeMs returns.
        assertEquals(probeMs(video), story.storyData.get(0).getDuration());
    }
}
