/*
 * Builds a three-clip story through the real editor and frame-adder screens, exports it, and
 * checks what ForegroundService renders, using ffprobe and ffmpeg. buildStory calls addFrame once
 * for each clip, and each call goes through the gallery, the trimmer when the pick is a video, the
 * title and save. export answers the options dialog and opens the progress screen, which queues
 * the job. render starts the service from the intent that screen issued, waits until the service
 * stops itself, and returns the single new Video_ file. The failure test builds the job directly
 * and reads the queue from the Room database across several service runs.
 */
package com.cyvelia.storyboard.activities;

import static com.cyvelia.storyboard.activities.StoryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.room.Room;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.cyvelia.storyboard.datalayers.model.StoryData;
import com.cyvelia.storyboard.datalayers.storage.database.VideoDatabase;
import com.cyvelia.storyboard.notification.service.ForegroundService;
import com.cyvelia.storyboard.utils.AppConstants;
import com.cyvelia.storyboard.utils.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A story of two photo clips (one titled) and a video clip, made in the frame adder, exported and
 * rendered by ForegroundService into the folder the home grid lists. Native graphics draws the
 * frames as a device does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryExportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Photos and music go under the parent of storyboardDir, which is outside the app's folder, so
     * knownMedia registers only their plain paths.
     */
    private File photos;

    @Before
    public void setUp() throws Exception {
        sameStorageRoot();
        photos = new File(AppConstants.storyboardDir).getParentFile();
    }

    @Test
    public void storyRendersWithoutMusic() throws Exception {
        CustomStoryActivity story = buildStory();
        // Two photo clips plus a two-second video clip. The rendered file must last this long,
        // within 400 ms.
        int storyMs = story.storyData.stream().mapToInt(StoryData::getDuration).sum();
        ActivityController<VideoMagreActivity> progress = export(story);
        File video = render();

        // An audio stream is present even when no music was chosen.
        assertEquals("video,audio", streams(video));
        assertEquals(storyMs, probeMs(video), 400);
        // A frame at 0.2 s falls in the first clip, which opens on the red photo.
        File still = ffmpeg(new File(photos, "still.png"), "-ss", "0.2", "-i", video.getPath(), "-frames:v", "1");
        assertEquals(Color.RED, centre(still.getPath()));
        VideoMagreActivity screen = progress.get();
        // The progress text gives the file name, then a line break and " Processing".
        assertTrue(screen.tvProgress.getText().toString().contains(video.getName() + "\n Processing"));
        // When rendering is done, the progress screen goes on to the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storyRendersWithMusic() throws Exception {
        CustomStoryActivity story = buildStory();
        // The music is a one-second 440 Hz stereo sine.
        File music = ffmpeg(new File(photos, "Music/tune.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-ac", "2");
        knownMedia(app, music);
        story.findViewById(R.id.ivMusic).performClick();
        idle();
        Intent picker = shadowOf(story).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), picker.getComponent().getClassName());
        // The picker answers under the key held in the audioPath string resource.
        shadowOf(story).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(story.getString(R.string.audioPath), music.getPath()));
        int storyMs = story.storyData.stream().mapToInt(StoryData::getDuration).sum();
        // The user leaves the progress screen, so the service posts the completion notice.
        export(story).pause().stop().destroy();
        // The progress screen has been destroyed, so render finds the service intent still queued
        // on the application.
        File video = render();

        assertEquals("video,audio", streams(video));
        assertEquals(storyMs, probeMs(video), 400);
        String volume = run("ffmpeg", "-i", video.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // volumedetect prints max_volume. The regex keeps only that number, which must be above
        // -40 dB, so the music is audible.
        assertTrue(volume, Double.parseDouble(volume.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1")) > -40);
        // No Video_ temporary files are left behind.
        assertEquals(0, new File(AppConstants.tempVideoDir).listFiles((dir, name) -> name.startsWith("Video_")).length);
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The first notification is named after the rendered file.
        assertEquals(video.getName(), done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Video created successfully", done.extras.getString(Notification.EXTRA_TEXT));
    }

    /** A render that fails keeps the queued story and its files, and the next start renders it. */
    @Test
    public void failedRenderKeepsTheJobForTheNextStart() throws Exception {
        File clip = ffmpeg(new File(photos, "DCIM/one.mp4"), "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
        File broken = new File(photos, "DCIM/two.mp4");
        File music = new File(photos, "Music/broken.mp3");
        // Both files hold plain text, so neither can be decoded.
        Files.write(broken.toPath(), "no video".getBytes());
        music.getParentFile().mkdirs();
        Files.write(music.toPath(), "no music".getBytes());
        // The shadow is given 1000 ms for the broken music, so the app still sees a length for it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(music.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ArrayList<StoryData> list = new ArrayList<>(Arrays.asList(new StoryData(clip.getPath(), false, 1000), new StoryData(broken.getPath(), false, 1000)));
        // Given a clip list and an audio path, the progress screen queues the job itself.
        Robolectric.buildActivity(VideoMagreActivity.class, new Intent(app, VideoMagreActivity.class)
                .putExtra("list", list).putExtra("audioPath", music.getPath())).setup();
        idle();
        // The database is opened by name with main-thread queries allowed, so the test can read
        // the queued jobs directly.
        VideoDatabase db = Room.databaseBuilder(app, VideoDatabase.class, "storyboard_db").allowMainThreadQueries().build();
        long since = System.currentTimeMillis() - 1000;
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // Only Video_ files changed from one second before the first service run count as output
        // of this test.
        FileFilter made = file -> file.getName().startsWith("Video_") && file.lastModified() >= since;

        // The broken clip fails the first pass; once it is mended, the broken music fails the second.
        for (File mended : new File[]{broken, null}) {
            ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
            await(() -> shadowOf(service).isStoppedBySelf());
            // After a failed run, the job is still queued, every input file is kept, and no video
            // appears in the saved folder.
            assertEquals(1, db.daoAccess().fetchAllData().size());
            assertTrue(clip.exists() && broken.exists() && music.exists());
            assertEquals(0, folder.listFiles(made).length);
            if (mended != null) {
                ffmpeg(mended, "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p");
            }
        }
        // A real tune is moved onto broken.mp3, so the queued job's audio path now decodes.
        ffmpeg(new File(photos, "Music/tune.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-ac", "2").renameTo(music);
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(0, db.daoAccess().fetchAllData().size());
        assertEquals(1, folder.listFiles(made).length);
        // After a successful run, the two clip files are gone and the job leaves the queue.
        assertTrue(!clip.exists() && !broken.exists());
        // The silent video of the failed music pass goes with the home screen's clean-up.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen's setup removes the leftover Video_ files from tempVideoDir.
        assertEquals(0, new File(AppConstants.tempVideoDir).listFiles(made).length);
    }

    private CustomStoryActivity buildStory() throws Exception {
        CustomStoryActivity story = start(CustomStoryActivity.class, null);
        // Red is landscape and blue is portrait, so the two photos differ in shape as well as
        // colour.
        File red = ffmpeg(new File(photos, "DCIM/red.jpg"), "-f", "lavfi", "-i", "color=c=red:s=360x240", "-frames:v", "1");
        File blue = ffmpeg(new File(photos, "DCIM/blue.jpg"), "-f", "lavfi", "-i", "color=c=blue:s=240x360", "-frames:v", "1");
        // The first clip runs red then blue. The second runs blue then red, with the title
        // "Hello".
        addFrame(story, photo(red, blue), null);
        addFrame(story, photo(blue, red), "Hello");
        File clip = ffmpeg(new File(photos, "DCIM/clip.mp4"), "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", "-pix_fmt", "yuv420p");
        // The video pick goes through the trimmer inside addFrame.
        addFrame(story, new ArrayList<>(Arrays.asList(new AllImageVideoModel(true, false, clip, clip.getPath()))), null);
        assertEquals(3, story.storyData.size());
        return story;
    }

    private static ArrayList<AllImageVideoModel> photo(File... files) {
        ArrayList<AllImageVideoModel> list = new ArrayList<>();
        for (File file : files) {
            list.add(new AllImageVideoModel(false, true, file, file.getPath()));
        }
        return list;
    }

    /** Through the frame adder's Frame page: the gallery's (or trimmer's) result, a title, save. */
    private void addFrame(CustomStoryActivity story, ArrayList<AllImageVideoModel> media, String title) throws Exception {
        story.findViewById(R.id.fabAdd).performClick();
        idle();
        Intent adderIntent = shadowOf(story).getNextStartedActivity();
        // The adder starts with the intent the editor sent, so it gets the editor's extras.
        AddFrameAndTitleActivity adder = start(AddFrameAndTitleActivity.class, adderIntent);
        View page = adder.frameFragment.getView();
        page.findViewById(R.id.llGallery).performClick();
        idle();
        Intent gallery = shadowOf(adder).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(adder).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", media));
        if (media.get(0).isVideo()) {
            Intent trim = shadowOf(adder).getNextStartedActivity();
            assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
            // The test plays the trimmer itself. ffmpeg copies the requested clip without audio
            // (-an) and returns it under "path".
            File trimmed = ffmpeg(new File(AppConstants.videosDir, "trimmedVideo.mp4"), "-i", trim.getStringExtra("path"), "-an");
            shadowOf(adder).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("path", trimmed.getPath()));
        }
        View loading = page.findViewById(R.id.rlLoading);
        // The loading view hides once the frame is built.
        await(() -> loading.getVisibility() == View.GONE);
        if (!media.get(0).isVideo()) {
            // The first frame shows the first photo and the last frame the last one.
            List<String> frames = Files.readAllLines(new File(AppConstants.animMakerFilePath).toPath());
            // The regex strips file '...' down to the path. The two are compared by centre colour
            // because the frames are new files.
            assertEquals(centre(media.get(0).getVideoPath()), centre(frames.get(0).replaceAll("file '(.*)'", "$1")));
            assertEquals(centre(media.get(media.size() - 1).getVideoPath()),
                    centre(frames.get(frames.size() - 1).replaceAll("file '(.*)'", "$1")));
        }
        if (title != null) {
            ((EditText) page.findViewById(R.id.edtTitle)).setText(title);
        }
        page.findViewById(R.id.ivSave).performClick();
        await(adder::isFinishing);
        Intent result = shadowOf(adder).getResultIntent();
        // The returned file's length is registered before the editor reads it.
        knownMedia(app, new File(result.getStringExtra("videoPath")));
        // The editor gets the adder's own result code and intent.
        shadowOf(story).receiveResult(adderIntent, shadowOf(adder).getResultCode(), result);
        idle();
    }

    /** The colour at the middle of a picture, rounded to full channels as the test photos are. */
    private static int centre(String path) {
        Bitmap picture = BitmapFactory.decodeFile(path);
        // The test photos are pure colours, so rounding each channel to 0 or 255 takes out
        // compression noise. For example, 250 gives 250/255 ≈ 0.98, which rounds to 1 and becomes
        // 255, while 3 becomes 0.
        int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return Color.rgb(Math.round(Color.red(pixel) / 255f) * 255, Math.round(Color.green(pixel) / 255f) * 255,
                Math.round(Color.blue(pixel) / 255f) * 255);
    }

    /** Export with the smallest picture size; the progress screen queues the story. */
    private ActivityController<VideoMagreActivity> export(CustomStoryActivity story) {
        story.findViewById(R.id.ivDone).performClick();
        idle();
        Dialog options = ShadowDialog.getLatestDialog();
        ((Spinner) options.findViewById(R.id.spPictureSize)).setSelection(0);
        options.findViewById(R.id.tvYes).performClick();
        idle();
        Intent intent = shadowOf(story).getNextStartedActivity();
        assertEquals(VideoMagreActivity.class.getName(), intent.getComponent().getClassName());
        // The progress screen is built from the intent the editor started.
        ActivityController<VideoMagreActivity> progress = Robolectric.buildActivity(VideoMagreActivity.class, intent).setup();
        idle();
        return progress;
    }

    /** The service the progress screen starts renders the queued story; its result is returned. */
    private File render() throws Exception {
        long since = System.currentTimeMillis() - 1000;
        // A one-element array lets the lambda keep the intent it polls for. Each await round runs
        // the main looper until the service start is recorded.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(ForegroundService.class.getName(), started[0].getComponent().getClassName());
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started[0]).create().get();
        // The service renders on its own and is done once it calls stopSelf.
        await(() -> shadowOf(service).isStoppedBySelf());
        File[] made = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name))
                .listFiles((dir, name) -> name.startsWith("Video_") && new File(dir, name).lastModified() >= since);
        // Exactly one Video_ file newer than since must be in the saved folder.
        assertEquals(1, made.length);
        knownMedia(app, made[0]);
        // The same listing the home grid uses must include the new file.
        assertTrue(MediaUtils.listSavedVideos(Robolectric.buildActivity(Activity.class).get()).stream()
                .anyMatch(saved -> made[0].getPath().equals(saved.getVideoPath())));
        return made[0];
    }
}
