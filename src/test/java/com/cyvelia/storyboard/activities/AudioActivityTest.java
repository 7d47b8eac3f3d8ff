/*
 * Robolectric tests of the audio picker: which files it lists and in what order, which file it
 * returns, that scan results reach the list only on the main thread, and that playback moves on
 * after a track fails. Each test starts MediaTestSupport, makes files under the Music folder of
 * external storage, builds AudioActivity and drives its rows by clicks.
 */
package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    @Test
    public void listsMp3FilesAndReturnsTheChosenOne() throws Exception {
        MediaTestSupport.start();
        MediaTestSupport.deferAsyncTasks();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File small = MediaTestSupport.file(music, "small.mp3", 100);
        // The upper-case extension in a subfolder still counts, while notes.txt is left out,
        // giving two rows.
        MediaTestSupport.file(new File(music, "albums"), "large.MP3", 300);
        MediaTestSupport.file(music, "notes.txt", 200);

        AudioActivity picker = Robolectric.buildActivity(AudioActivity.class).setup().get();
        MediaTestSupport.runTasks();
        RecyclerView list = picker.findViewById(R.id.rvAudio);
        // Sizes 300 and 100 put large.MP3 in row 0 and small.mp3 in row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        // Largest file first.
        assertEquals("large.MP3", ((TextView) MediaTestSupport.row(list, 0).findViewById(R.id.tvAudioName)).getText());

        // Picking row 1 and then tapping done returns small.mp3's path and name under the keys
        // held in the audioPath and audioName string resources.
        MediaTestSupport.row(list, 1).performClick();
        picker.findViewById(R.id.ivDone).performClick();
        MediaTestSupport.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(small.getAbsolutePath(), data.getStringExtra(picker.getString(R.string.audioPath)));
        assertEquals("small.mp3", data.getStringExtra(picker.getString(R.string.audioName)));
    }

    @Test
    public void scannedFilesReachTheListOnlyOnTheMainThread() throws Exception {
        MediaTestSupport.start();
        List<Runnable> scan = new ArrayList<>();
        // Background tasks are queued here instead of run, so the test runs the scan by hand.
        ShadowPausedAsyncTask.overrideExecutor(scan::add);
        MediaTestSupport.file(new File(Environment.getExternalStorageDirectory(), "Music"), "song.mp3", 100);
        AudioActivity picker = Robolectric.buildActivity(AudioActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvAudio);

        // The scan, as on its pool thread: the rows the list shows change only once the result
        // is handed to the main thread.
        scan.get(0).run();
        assertEquals(0, list.getAdapter().getItemCount());
        MediaTestSupport.settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aTrackThatFailsLeavesTheNextOnePlaying() throws Exception {
        MediaTestSupport.start();
        MediaTestSupport.deferAsyncTasks();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File broken = MediaTestSupport.file(music, "broken.mp3", 200);
        File good = MediaTestSupport.file(music, "good.mp3", 100);
        // As on a device, the players refuse calls made in a wrong state, and the broken file
        // fails as it starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // A 1000 ms medium with no preparation delay, set to raise an I/O error 10 ms into
        // playback.
        ShadowMediaPlayer.MediaInfo unreadable = new ShadowMediaPlayer.MediaInfo(1000, 0);
        unreadable.scheduleErrorAtOffset(10, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken.getAbsolutePath()), unreadable);
        // broken.mp3, at 200 bytes, sorts above good.mp3, so row 0 plays the broken file first and
        // row 1 the good one.
        MediaTestSupport.addVideoInfo(good, 1000);

        AudioActivity picker = Robolectric.buildActivity(AudioActivity.class).setup().get();
        MediaTestSupport.runTasks();
        RecyclerView list = picker.findViewById(R.id.rvAudio);
        MediaTestSupport.row(list, 0).findViewById(R.id.icPlayMusic).performClick();
        MediaTestSupport.settle();
        MediaTestSupport.row(list, 1).findViewById(R.id.icPlayMusic).performClick();
        MediaTestSupport.settle();
        // The activity's mediaPlayer field is read by reflection; after the broken track's error
        // it must be playing good.mp3, so the failure left the player able to take the next track.
        MediaPlayer player = ReflectionHelpers.getField(picker, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(good.getAbsolutePath()), shadowOf(player).getDataSource());
    }
}
