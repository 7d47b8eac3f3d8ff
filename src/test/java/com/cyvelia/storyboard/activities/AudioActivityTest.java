package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    @Test
    public void listsMp3FilesAndReturnsTheChosenOne() throws Exception {
        MediaTestSupport.start();
        MediaTestSupport.deferAsyncTasks();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        File small = MediaTestSupport.file(music, "small.mp3", 100);
        MediaTestSupport.file(new File(music, "albums"), "large.MP3", 300);
        MediaTestSupport.file(music, "notes.txt", 200);

        AudioActivity picker = Robolectric.buildActivity(AudioActivity.class).setup().get();
        MediaTestSupport.runTasks();
        RecyclerView list = picker.findViewById(R.id.rvAudio);
        assertEquals(2, list.getAdapter().getItemCount());
        // Largest file first.
        assertEquals("large.MP3", ((TextView) MediaTestSupport.row(list, 0).findViewById(R.id.tvAudioName)).getText());

        MediaTestSupport.row(list, 1).performClick();
        picker.findViewById(R.id.ivDone).performClick();
        MediaTestSupport.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(small.getAbsolutePath(), data.getStringExtra(picker.getString(R.string.audioPath)));
        assertEquals("small.mp3", data.getStringExtra(picker.getString(R.string.audioName)));
    }
}
