/*
 * Tests the home screen under Robolectric: each test puts files in the saved-video folder, builds
 * MainActivity with home(), and then checks the grid, taps and dialogs, the side menu and what
 * runs on resume. Robolectric's MediaPlayer reads no file, so video lengths are registered through
 * MediaTestSupport.addVideoInfo. Started activities and services are read from the shadow's
 * queues, and each read takes one entry off them. Every test uses the folder found in setUp, and
 * home() calls StartApp.awaitBackground before returning.
 */
package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.cyvelia.storyboard.datalayers.storage.database.VideoData;
import com.cyvelia.storyboard.datalayers.storage.database.VideoDatabase;
import com.cyvelia.storyboard.inapp.PaidStore;
import com.cyvelia.storyboard.notification.service.ForegroundService;
import com.cyvelia.storyboard.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The Robolectric application, used for permission shadows, preferences and string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File savedDir;

    @Before
    public void setUp() {
        // Storage is granted before the folder is looked up, so each test starts with permission
        // unless it denies it again.
        StartApp.grantStorage();
        savedDir = StartApp.savedVideoDir();
    }

    /**
     * The file is empty, so its playable length is only the millis registered for it; a value of 0
     * gives a video the grid leaves out, as the first test shows.
     */
    private File video(String name, long modified, int millis) throws Exception {
        File file = new File(savedDir, name);
        file.createNewFile();
        // Modification time decides grid order, newest first.
        file.setLastModified(modified);
        MediaTestSupport.addVideoInfo(file, millis);
        return file;
    }

    private MainActivity home() throws Exception {
        // setup() runs create, start and resume, so resume-time work such as loading the grid has
        // begun before awaitBackground.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.awaitBackground();
        return activity;
    }

    private List<String> gridNames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Index 0 is the add tile, so names start at 1; with a count of 3, items 1 and 2 are read.
        for (int i = 1; i < activity.adapter.getItemCount(); i++) names.add(activity.savedItems.get(i).getVideoName());
        return names;
    }

    @Test
    public void homeGridListsPlayableMp4NewestFirstBehindAddTile() throws Exception {
        // Of these four files, only new.MP4 (3,000,000) and then old.mp4 (1,000,000) are expected:
        // empty.mp4 has length 0, notes.txt is not mp4, and the upper-case extension is still
        // accepted.
        video("old.mp4", 1_000_000L, 2000);
        video("new.MP4", 3_000_000L, 2000);
        video("empty.mp4", 4_000_000L, 0);
        video("notes.txt", 5_000_000L, 2000);
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created while the grid loads.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        MainActivity activity = home();

        assertEquals(List.of("new.MP4", "old.mp4"), gridNames(activity));
        // The players that read the lengths are released.
        assertEquals(3, players.size());
        // Three players means one per .mp4 file, the zero-length one included, and none for the
        // text file; END is the state after release().
        for (MediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        RecyclerView grid = activity.findViewById(R.id.rvSavedItem);
        // Position 0 holds the add-tile layout and position 1 a thumbnail tile.
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llAddItem) != null);
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDisplay) != null);
    }

    @Test
    public void gridStaysAddTileOnlyWithoutStoragePermissionOrAReadableFolder() throws Exception {
        // With read permission denied, the grid holds only the add tile even though a video
        // exists.
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        video("a.mp4", 1_000_000L, 2000);

        assertEquals(1, home().adapter.getItemCount());

        // A file in the folder's place can't be listed.
        StartApp.grantStorage();
        new File(savedDir, "a.mp4").delete();
        savedDir.delete();
        // A plain file now sits at the folder's path, so listing it yields nothing.
        savedDir.createNewFile();
        assertEquals(1, home().adapter.getItemCount());
    }

    private String next(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when no activity was started since the last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void addTileStartsStoryAndTapOpensPreviewOnceUntilResume() throws Exception {
        File clip = video("a.mp4", 1_000_000L, 2000);
        MainActivity activity = home();
        RecyclerView grid = activity.findViewById(R.id.rvSavedItem);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CustomStoryActivity.class.getName(), next(activity));
        // Butter Knife ignores clicks until a posted main-looper message runs, so the tile tap
        // would be dropped without idling.
        shadowOf(Looper.getMainLooper()).idle();
        View tile = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDisplay);
        tile.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The preview receives the clip's absolute path in the "path" extra.
        assertEquals(clip.getAbsolutePath(), preview.getStringExtra("path"));
        tile.performClick();
        // A second tap before the activity resumes again starts nothing.
        assertNull(next(activity));
    }

    @Test
    public void appCenterOpensAdWallUntilAdsAreRemovedThenRateDialog() throws Exception {
        MainActivity activity = home();
        activity.ivAppCenter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With ads active, the app-center button starts the ad wall.
        assertEquals(AdvertisementActivity.class.getName(), next(activity));

        PaidStore.buyAdFree(activity);
        activity.ivAppCenter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once ads are removed, the same button starts no activity and shows the rate dialog
        // instead.
        assertNull(next(activity));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivRatePanel) != null);
    }

    @Test
    public void longPressSelectsAndDeleteYesRemovesFiles() throws Exception {
        File kept = video("kept.mp4", 1_000_000L, 2000);
        File gone = video("gone.mp4", 2_000_000L, 2000);
        MainActivity activity = home();
        RecyclerView grid = activity.findViewById(R.id.rvSavedItem);

        // Position 1 is the newest file, gone.mp4 (2,000,000 against 1,000,000), so it becomes the
        // selected item.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDisplay).performLongClick();
        assertTrue(activity.savedItems.get(1).isChecked());
        assertEquals(View.VISIBLE, activity.ivDelete.getVisibility());

        activity.ivDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // re-enables Butter Knife's debounced clicks
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();

        // Only the selected file is deleted, the grid is rebuilt without it, and selection mode
        // ends, which hides the delete icon.
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals(List.of("kept.mp4"), gridNames(activity));
        assertEquals(View.GONE, activity.ivDelete.getVisibility());
    }

    @Test
    public void backClearsSelectionFirstThenOpensExit() throws Exception {
        video("a.mp4", 1_000_000L, 2000);
        MainActivity activity = home();
        RecyclerView grid = activity.findViewById(R.id.rvSavedItem);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDisplay).performLongClick();

        // The first back press only clears the selection and starts nothing.
        activity.onBackPressed();
        assertFalse(activity.adapter.isSelectionMode());
        assertFalse(activity.savedItems.get(1).isChecked());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The second back press opens the exit screen while home stays alive.
        assertFalse(activity.isFinishing());
    }

    private LinearLayout openMenu(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the menu can be read at once.
        drawer.openDrawer(Gravity.START, false);
        return activity.findViewById(R.id.left_drawer);
    }

    private List<String> menuTexts(LinearLayout menu) {
        List<String> texts = new ArrayList<>();
        // Every menu child is cast to TextView, so a child of any other type fails the test.
        for (int i = 0; i < menu.getChildCount(); i++) texts.add(((TextView) menu.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void drawerBuildsMenuAndEntriesAct() throws Exception {
        MainActivity activity = home();
        LinearLayout menu = openMenu(activity);
        assertEquals(List.of("Close", "Rate app", "Share app", "Licences", "Privacy policy", "Check update"), menuTexts(menu));

        // Index 3 is "Licences" and index 2 is "Share app" in the list checked above.
        menu.getChildAt(3).performClick();
        assertEquals(LicenseDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(2).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_app_msg)));
        menu.getChildAt(0).performClick();
        // "Close" slides the drawer shut, so the looper is advanced and a frame drawn before the
        // open state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); // ends the slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void menuOffersBuyOnlyForStoreInstallsWithAdsAndConsentOnlyInEea() throws Exception {
        // Both flags are set before the activity is built, because the menu is built from them.
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
        AppPref.getInstance(app).setValue("EEA_USER", true);
        MainActivity activity = home();
        assertTrue(menuTexts(openMenu(activity)).containsAll(List.of("Buy ad-free", "User consent")));

        PaidStore.buyAdFree(activity);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        List<String> texts = menuTexts(openMenu(activity));
        // Buying ad-free removes only the buy entry; the consent entry depends on the EEA flag,
        // which stays set.
        assertFalse(texts.contains("Buy ad-free"));
        assertTrue(texts.contains("User consent"));
    }

    @Test
    public void resumeStartsRenderServiceForQueuedJobsElseCleansTempFiles() throws Exception {
        File temp = new File(AppConstants.tempVideoDir, "part.mp4");
        temp.getParentFile().mkdirs();
        temp.createNewFile();
        home();
        // With no queued job, resuming home deletes leftover temp video files.
        assertFalse(temp.exists());

        // Queues a job in the database named storyboard_db; main-thread queries are allowed
        // because the test runs on the main thread, and closing it before home() lets the activity
        // read the row.
        VideoDatabase db = Room.databaseBuilder(app, VideoDatabase.class, "storyboard_db").allowMainThreadQueries().build();
        VideoData job = new VideoData();
        job.setData("{}");
        db.daoAccess().insertOnlySingleData(job);
        db.close();
        temp.createNewFile();
        MainActivity activity = home();
        // With a job queued, the temp file is kept and the render service is started instead.
        assertTrue(temp.exists());
        List<String> started = new ArrayList<>();
        // Drains every started service, since others may be queued before the one checked.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(ForegroundService.class.getName()));
    }
}
