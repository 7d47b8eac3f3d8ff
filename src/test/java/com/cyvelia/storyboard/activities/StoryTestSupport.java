package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.cyvelia.storyboard.utils.AppConstants;
import com.cyvelia.storyboard.utils.MediaUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Shared by the story tests: one storage root for the app's path constants, the file provider and
 * the tests; media made and measured with ffmpeg; the main thread run while ffmpeg works.
 */
class StoryTestSupport {

    /**
     * AppConstants and FileProvider keep the storage root of the first test that used them; the
     * tests go on using that root. A click that an earlier test left pending no longer blocks
     * ButterKnife's clicks.
     */
    static void sameStorageRoot() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        File root = new File(AppConstants.storyboardDir).getParentFile();
        new File(AppConstants.videosDir).mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 90_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(output, 0, process.waitFor());
        return output.trim();
    }

    static File ffmpeg(File out, String... args) throws Exception {
        out.getParentFile().mkdirs();
        String[] command = new String[args.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        command[command.length - 1] = out.getPath();
        run(command);
        return out;
    }

    static int probeMs(File file) throws Exception {
        return (int) (1000 * Double.parseDouble(
                run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath())));
    }

    static String streams(File file) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file.getPath())
                .replace("\n", ",");
    }

    /**
     * Robolectric's media classes open no file: they are told the length ffprobe reads, for the
     * path and, for the app's own files, the file provider's URI.
     */
    static void knownMedia(Context context, File file) throws Exception {
        int ms = probeMs(file);
        String uri = file.getPath().startsWith(AppConstants.storyboardDir) ? MediaUtils.getFileUri(context, file).toString() : "";
        for (String source : new String[]{file.getPath(), uri}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(ms, 0));
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(source), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        }
    }
}
