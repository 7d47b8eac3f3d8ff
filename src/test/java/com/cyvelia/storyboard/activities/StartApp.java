package com.cyvelia.storyboard.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelia.storyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start command (see README): runs the launcher under Robolectric, allows storage in its prompt,
 * follows it to the home screen, prints the screen's views and texts and saves it as a PNG. The .mp4 files
 * of -Dvideos=DIR (default: three clips made with ffmpeg) go to the saved-video folder first; the
 * PNG goes to -Dpng=FILE (default: home.png in the build folder).
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        File savedDir = savedVideoDir();
        String videos = System.getProperty("videos");
        if (videos != null) {
            for (File file : new File(videos).listFiles((dir, name) -> name.toLowerCase().endsWith(".mp4"))) {
                File copy = new File(savedDir, file.getName());
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
                MediaTestSupport.addVideoInfo(copy, StoryTestSupport.probeMs(copy));
            }
        } else {
            for (int i = 1; i <= 3; i++) {
                File clip = new File(savedDir, "story" + i + ".mp4");
                StoryTestSupport.ffmpeg(clip, "-f", "lavfi", "-i", "testsrc=duration=" + i + ":size=320x240:rate=10",
                        "-pix_fmt", "yuv420p");
                clip.setLastModified(System.currentTimeMillis() - (4 - i) * 60_000L);
                MediaTestSupport.addVideoInfo(clip, StoryTestSupport.probeMs(clip));
            }
        }
        System.out.println("Saved-video folder: " + savedDir);

        Activity splash = launchAndAllowStorage();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Launcher " + splash.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        awaitBackground();

        System.out.println("Home grid (tile 0 is the add tile):");
        for (int i = 1; i < home.savedItems.size(); i++) {
            System.out.println("  tile " + i + ": " + home.savedItems.get(i).getVideoName());
        }
        View root = home.getWindow().getDecorView();
        System.out.println("Visible views:");
        print(root, "  ");
        Properties config = new Properties();
        try (InputStream in = StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File buildDir = new File(config.getProperty("android_resource_apk")).getParentFile();
        File png = new File(System.getProperty("png", new File(buildDir, "home.png").getPath())).getAbsoluteFile();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
    }

    /**
     * Starts the launcher and answers its storage question as a user does: Allow in the app's
     * dialog, then grant in the system's prompt, whose answer goes back to the launcher.
     */
    static SplashActivity launchAndAllowStorage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        grantStorage();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return splash;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The folder MediaUtils.listSavedVideos reads: external storage / app_name. */
    static File savedVideoDir() {
        File dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        dir.mkdirs();
        return dir;
    }

    /** Waits for the AsyncTasks on the thread pool, then runs what they posted to the main thread. */
    static void awaitBackground() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10_000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) return;
        String id = "";
        try {
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException unnamed) {
            // an id made at run time has no name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
