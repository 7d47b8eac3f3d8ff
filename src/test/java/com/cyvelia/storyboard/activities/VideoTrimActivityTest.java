/*
 * Checks the trimmer. The trim helper opens it on a file with a "path" extra, reports the video as
 * prepared, moves both seek bars, saves and waits for the activity to finish. A good cut returns
 * RESULT_OK and a new file in the videos folder as long as the chosen span. A failed cut ends with
 * RESULT_CANCELED.
 */
package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimActivityTest {

    /** Opens the trimmer on the file as FrameFragment does, the video reporting the given length. */
    private VideoTrimActivity trim(File source, int durationMs, int startMs, int endMs) throws Exception {
        MediaTestSupport.start();
        MediaTestSupport.addVideoInfo(source, durationMs);
        Intent intent = new Intent().putExtra("path", source.getAbsolutePath());
        VideoTrimActivity trimmer = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
        // A real MediaPlayer prepared on the file is handed to the VideoView's prepared listener,
        // since the test fires that listener itself.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(source.getAbsolutePath());
        player.prepare();
        VideoView videoView = trimmer.findViewById(R.id.vvTrimVideo);
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        ((SeekBar) trimmer.findViewById(R.id.sbTrimStart)).setProgress(startMs);
        ((SeekBar) trimmer.findViewById(R.id.sbTrimEnd)).setProgress(endMs);
        // The wait below allows up to 60 s for the save to finish the activity.
        trimmer.findViewById(R.id.tvTrimSave).performClick();
        MediaTestSupport.waitUntil(trimmer::isFinishing, 60_000);
        return trimmer;
    }

    @Test
    public void cutsTheChosenSpanIntoANewFile() throws Exception {
        File source = MediaTestSupport.makeVideo(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4"), 4);
        VideoTrimActivity trimmer = trim(source, 4000, 1000, 3000);

        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        File trimmed = new File(shadowOf(trimmer).getResultIntent().getStringExtra("path"));
        assertNotEquals(source, trimmed);
        assertEquals(new File(AppConstants.videosDir), trimmed.getParentFile());
        // Cutting 1000 to 3000 ms of the 4 s source should give 2000 ms, within 200 ms.
        assertEquals(2000, StoryTestSupport.probeMs(trimmed), 200);
    }

    @Test
    public void aFailedCutReturnsNothing() throws Exception {
        // The reported length and span are the same as in the first test, so only the file's
        // content differs.
        File broken = MediaTestSupport.file(new File(Environment.getExternalStorageDirectory(), "DCIM"), "broken.mp4", 100);
        VideoTrimActivity trimmer = trim(broken, 4000, 1000, 3000);

        assertTrue(trimmer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trimmer).getResultCode());
    }
}
