/*
 * Robolectric tests of the gallery picker: folder listing, the photo count limits and the order of
 * the result, a video replacing picked photos, selection marks kept when a folder's order changes,
 * recreation during a folder load, removal of a repeated pick, and the empty screen. setUp fills a
 * fake media store and builds the activity; each test picks by clicking grid rows and finishes
 * with done, whose result is read back through a parcel. MediaTestSupport.runTasks is called after
 * each folder switch so the deferred folder loads finish before the grids are read.
 */
package com.cyvelia.storyboard.activities;

import static com.cyvelia.storyboard.activities.MediaTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.cyvelia.storyboard.fragments.PhotoFragment;
import com.cyvelia.storyboard.fragments.VideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * The five photos in order of creation; a higher index gets a later date value, 1000 plus the
     * index, so photos[4] is listed first.
     */
    private final File[] photos = new File[5];
    private File video;
    private ActivityController<GalleryActivity> controller;
    private GalleryActivity gallery;

    /** Five photos in "Camera" (photo 4 newest) and one video in "Movies". */
    @Before
    public void setUp() throws Exception {
        MediaTestSupport.start();
        MediaTestSupport.deferAsyncTasks();
        MediaTestSupport.installMediaStore();
        File root = Environment.getExternalStorageDirectory();
        for (int i = 0; i < photos.length; i++) {
            photos[i] = MediaTestSupport.file(new File(root, "DCIM/Camera"), "photo" + i + ".jpg", 100);
            // All photos share the values 11 and Camera, and the video has 22 and Movies, which
            // makes the two folders.
            MediaTestSupport.addMedia(false, photos[i], 11, "Camera", 1000 + i);
        }
        video = MediaTestSupport.file(new File(root, "Movies"), "clip.mp4", 100);
        MediaTestSupport.addMedia(true, video, 22, "Movies", 2000);
        controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        gallery = controller.get();
        MediaTestSupport.runTasks();
    }

    /** The tabs are kept as single fragments, so each test's gallery is closed. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void done() {
        gallery.findViewById(R.id.ivActionDone).performClick();
        MediaTestSupport.settle();
    }

    private ArrayList<AllImageVideoModel> result() {
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // Sending the intent through a parcel checks the items as another screen would receive
        // them.
        Intent data = MediaTestSupport.throughParcel(shadowOf(gallery).getResultIntent());
        return data.getParcelableArrayListExtra("list");
    }

    @Test
    public void listsFoldersAndReturnsTwoToFourPhotos() {
        RecyclerView folders = gallery.findViewById(R.id.rvFolderList);
        assertEquals(2, folders.getAdapter().getItemCount());
        // The header shows the first folder, Camera, whose five photos fill the grid.
        assertEquals("Camera", ((TextView) gallery.findViewById(R.id.tvHeaderTitle)).getText().toString());
        RecyclerView grid = gallery.findViewById(R.id.rvAllPhotos);
        assertEquals(5, grid.getAdapter().getItemCount());

        row(grid, 0).performClick();
        done();
        // One photo is below the two-photo minimum, so done only shows a toast and the screen
        // stays open.
        assertEquals("Please Select minimum 2 Images or 1 video", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        for (int i = 1; i < 5; i++) {
            row(grid, i).performClick();
        }
        // Rows 1 to 4 make five taps in all; the fifth is refused with the maximum-selection
        // toast, leaving four picks.
        assertEquals(gallery.getString(R.string.maximum_selection_error_image), ShadowToast.getTextOfLatestToast());
        done();
        ArrayList<AllImageVideoModel> picked = result();
        assertEquals(4, picked.size());
        // Newest first, in the order tapped.
        for (int i = 0; i < 4; i++) {
            // Row i shows photos[4 - i], so rows 0 to 3 give photos 4, 3, 2 and 1.
            assertEquals(photos[4 - i].getAbsolutePath(), picked.get(i).getVideoPath());
            assertFalse(picked.get(i).isVideo());
        }
    }

    @Test
    public void videoFromAnotherFolderReplacesThePickedPhoto() {
        row(gallery.findViewById(R.id.rvAllPhotos), 0).performClick();

        gallery.findViewById(R.id.llFolderDisplay).performClick();
        MediaTestSupport.settle();
        row(gallery.findViewById(R.id.rvFolderList), 1).performClick();
        MediaTestSupport.runTasks();
        assertEquals("Movies", ((TextView) gallery.findViewById(R.id.tvHeaderTitle)).getText().toString());

        row(gallery.findViewById(R.id.rvAllVideos), 0).performClick();
        // Tapping a video while a photo is picked asks for confirmation; tvYes replaces the photo,
        // leaving one item in the strip.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        MediaTestSupport.settle();
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.rvSelectedImageVideo)).getAdapter().getItemCount());
        done();
        ArrayList<AllImageVideoModel> picked = result();
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).isVideo());
        assertEquals(video.getAbsolutePath(), picked.get(0).getVideoPath());
    }

    private void openFolder(int position) {
        gallery.findViewById(R.id.llFolderDisplay).performClick();
        MediaTestSupport.settle();
        row(gallery.findViewById(R.id.rvFolderList), position).performClick();
        MediaTestSupport.runTasks();
    }

    /** A newer video joins the folder of the picked one while another folder is shown. */
    @Test
    public void pickedVideoStaysMarkedWhenItsFolderListsAgainInAnotherOrder() throws Exception {
        openFolder(1);
        row(gallery.findViewById(R.id.rvAllVideos), 0).performClick();
        openFolder(0);
        // newer.mp4, dated 3000 against the picked video's 2000, is added while Camera is shown,
        // so Movies lists it in row 0 and pushes the picked video to row 1.
        File newer = MediaTestSupport.file(video.getParentFile(), "newer.mp4", 100);
        MediaTestSupport.addMedia(true, newer, 22, "Movies", 3000);
        openFolder(1);
        RecyclerView grid = gallery.findViewById(R.id.rvAllVideos);
        // The mark follows the picked item, not its old row: row 0 is unmarked and row 1 is
        // marked.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.tvSelectionCount).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.tvSelectionCount).getVisibility());
    }

    /** The same for a photo picked twice. */
    @Test
    public void photoPickedTwiceStaysMarkedWhenItsFolderListsAgainInAnotherOrder() throws Exception {
        // Row 0 is photos[4]; the second tap picks it again.
        row(gallery.findViewById(R.id.rvAllPhotos), 0).performClick();
        row(gallery.findViewById(R.id.rvAllPhotos), 0).performClick();
        openFolder(1);
        File newer = MediaTestSupport.file(photos[0].getParentFile(), "newer.jpg", 100);
        // newer.jpg, dated 3000, moves photos[4] to row 1 when Camera is listed again.
        MediaTestSupport.addMedia(false, newer, 11, "Camera", 3000);
        openFolder(0);
        RecyclerView grid = gallery.findViewById(R.id.rvAllPhotos);
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.tvSelectionCount).getVisibility());
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.tvSelectionCount).getVisibility());
    }

    /** Turned while a folder loads: the old tabs' loads end after they left, the new tabs list again. */
    @Test
    public void rotationWhileAFolderLoadsListsItInTheRebuiltTabs() {
        gallery.findViewById(R.id.llFolderDisplay).performClick();
        MediaTestSupport.settle();
        // The Movies folder load is started, then the activity is recreated before the deferred
        // tasks run.
        row(gallery.findViewById(R.id.rvFolderList), 1).performClick();
        controller.recreate();
        gallery = controller.get();
        MediaTestSupport.runTasks();
        // The rebuilt tabs show Camera's five photos and no videos, so the old tabs' late Movies
        // load did not reach them.
        assertEquals(5, ((RecyclerView) gallery.findViewById(R.id.rvAllPhotos)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.rvAllVideos)).getAdapter().getItemCount());
    }

    @Test
    public void removingAPickAfterClearingKeepsPicksAndIdsTogether() {
        RecyclerView grid = gallery.findViewById(R.id.rvAllPhotos);
        row(grid, 0).performClick();
        row(grid, 1).performClick();
        // Closing the selection clears the first two picks before the next ones are made.
        gallery.findViewById(R.id.ivCloseSelection).performClick();
        // Photo 2 is picked twice; its second pick is removed.
        row(grid, 2).performClick();
        row(grid, 3).performClick();
        row(grid, 2).performClick();
        // The picks are now photos 2, 1 and 2; strip row 2 is the repeated photo 2.
        row(gallery.findViewById(R.id.rvSelectedImageVideo), 2).findViewById(R.id.ivDelete).performClick();
        MediaTestSupport.settle();

        assertEquals(2, gallery.selectedItems.size());
        assertEquals(photos[2].getAbsolutePath(), gallery.selectedItems.get(0).getVideoPath());
        assertEquals(photos[1].getAbsolutePath(), gallery.selectedItems.get(1).getVideoPath());
        assertEquals(2, gallery.selectedIds.size());
        for (int i = 0; i < 2; i++) {
            // selectedIds must stay parallel to selectedItems, with each id matching the item at
            // the same index.
            assertEquals(gallery.selectedItems.get(i).getId(), (int) gallery.selectedIds.get(i));
        }
    }

    @Test
    public void opensWithNoPhotosOrVideos() {
        controller.pause().stop().destroy();
        // A newly installed media store holds no entries, so the rebuilt gallery has nothing to
        // list.
        MediaTestSupport.installMediaStore();
        controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        gallery = controller.get();
        MediaTestSupport.runTasks();

        // The tabs are read through each fragment's getInstance, the single instances the tearDown
        // comment refers to.
        TextView photoText = PhotoFragment.getInstance().getView().findViewById(R.id.tvEmptyTitle);
        assertTrue(photoText.isShown());
        assertEquals(gallery.getString(R.string.image_not_found), photoText.getText().toString());
        TextView videoText = VideoFragment.getInstance().getView().findViewById(R.id.tvEmptyTitle);
        assertEquals(gallery.getString(R.string.video_not_found), videoText.getText().toString());
    }
}
