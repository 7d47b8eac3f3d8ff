/*
 * Checks the preview screen for a saved video. It plays on opening, and its finish button opens a
 * chooser wrapping an ACTION_SEND of the file's content URI. After a stop and restart the video
 * still plays to its end. The icon helper's drawable resource stands for the player's state
 * throughout.
 */
package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.cyvelia.storyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    /**
     * Reads the resource id the play/pause button's drawable was built from, which shows whether
     * the video is playing.
     */
    private static int icon(VideoPreviewActivity preview) {
        return shadowOf(((ImageView) preview.findViewById(R.id.ivPlayPause)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheSavedVideoAndOffersTheShareSheet() throws Exception {
        MediaTestSupport.start();
        MediaTestSupport.forgetFileProviderRoots();
        File saved = MediaTestSupport.file(new File(Environment.getExternalStorageDirectory(), "Storyboard"), "Video_1.mp4", 100);
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent().putExtra("path", saved.getAbsolutePath()));
        // The URI is built with the same FileProvider authority the screen must use, so the
        // metadata below is found and the shared stream compares equal.
        Uri uri = FileProvider.getUriForFile(controller.get(), "com.cyvelia.storyboard.provider", saved);
        // The shadow retriever reports a 2000 ms duration for that source.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(controller.get(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        VideoPreviewActivity preview = controller.setup().get();
        MediaTestSupport.settle();
        // Playback starts on its own once the activity is set up.
        assertEquals(R.drawable.ic_pause_button, icon(preview));

        preview.findViewById(R.id.finishBtn).performClick();
        MediaTestSupport.settle();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The share sheet covers the screen; back from it, the video plays on to its end.
        controller.pause().stop().restart().start().resume();
        MediaTestSupport.settle();
        assertEquals(R.drawable.ic_pause_button, icon(preview));
        // Further settles run the clock past the 2000 ms duration, after which the button shows
        // play again.
        for (int i = 0; i < 10; i++) MediaTestSupport.settle();
        assertEquals(R.drawable.ic_play_button, icon(preview));
    }
}
