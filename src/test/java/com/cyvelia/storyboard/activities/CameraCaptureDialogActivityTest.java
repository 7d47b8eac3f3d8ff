/*
 * Robolectric tests of the camera capture screen: photos and videos taken through the camera app
 * come back as items in the result list, the two-photo minimum is enforced, and captures survive
 * the activity being recreated. capturePhoto stands in for the camera app by writing 100 bytes to
 * the output file the request names and returning OK with no data, and confirm taps the selection
 * count to finish.
 */
package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CameraCaptureDialogActivityTest {
    /**
     * The screen under test; capturePhoto and confirm act on it, so it is reassigned after each
     * recreate.
     */
    private CameraCaptureDialogActivity camera;

    /** Taps "take photo"; the camera app writes the photo to the given output and returns OK. */
    private void capturePhoto() throws Exception {
        camera.findViewById(R.id.llImageCapture).performClick();
        MediaTestSupport.settle();
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        File photo = new File(camera.imagePath);
        // The request must carry a FileProvider uri of imagePath under the app's provider
        // authority, so the camera app writes where the activity will look.
        assertEquals(FileProvider.getUriForFile(camera, "com.cyvelia.storyboard.provider", photo),
                request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(photo.toPath(), new byte[100]);
        // The result carries no intent data, so the activity has to find the photo by the path it
        // kept itself.
        shadowOf(camera).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    private void confirm() {
        camera.findViewById(R.id.tvSelectionCount).performClick();
        MediaTestSupport.settle();
    }

    @Test
    public void capturedPhotosComeBackAsItems() throws Exception {
        MediaTestSupport.start();
        MediaTestSupport.forgetFileProviderRoots();
        camera = Robolectric.buildActivity(CameraCaptureDialogActivity.class).setup().get();
        capturePhoto();
        capturePhoto();
        RecyclerView strip = camera.findViewById(R.id.rvSelectedImageVideo);
        assertEquals(2, strip.getAdapter().getItemCount());

        // Deleting one leaves too few to confirm.
        MediaTestSupport.row(strip, 0).findViewById(R.id.ivDelete).performClick();
        confirm();
        assertEquals("Please Select minimum 2 Images or 1 video", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());

        // A third capture brings the strip back to two photos, enough to finish.
        capturePhoto();
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The result intent is sent through a parcel first, so the items must survive parceling.
        ArrayList<AllImageVideoModel> items = MediaTestSupport.throughParcel(shadowOf(camera).getResultIntent())
                .getParcelableArrayListExtra("list");
        assertEquals(2, items.size());
        for (AllImageVideoModel item : items) {
            assertFalse(item.isVideo());
            // Each item's path points at one of the 100-byte files that capturePhoto wrote.
            assertEquals(100, new File(item.getVideoPath()).length());
        }
    }

    @Test
    public void photosTakenBeforeTheScreenIsMadeAgainStay() throws Exception {
        MediaTestSupport.start();
        MediaTestSupport.forgetFileProviderRoots();
        ActivityController<CameraCaptureDialogActivity> controller = Robolectric.buildActivity(CameraCaptureDialogActivity.class).setup();
        camera = controller.get();
        capturePhoto();
        capturePhoto();
        // Recreating after two captures checks that the picks are carried over to the new
        // instance.
        controller.recreate();
        camera = controller.get();
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(2, shadowOf(camera).getResultIntent().getParcelableArrayListExtra("list").size());
    }

    @Test
    public void videoTakenWhileTheScreenIsMadeAgainComesBack() throws Exception {
        MediaTestSupport.start();
        MediaTestSupport.forgetFileProviderRoots();
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter takesVideos = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        takesVideos.addCategory(Intent.CATEGORY_DEFAULT);
        // A camera app is registered for ACTION_VIDEO_CAPTURE so the video request has an activity
        // to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, takesVideos);
        ActivityController<CameraCaptureDialogActivity> controller = Robolectric.buildActivity(CameraCaptureDialogActivity.class).setup();
        camera = controller.get();
        camera.findViewById(R.id.llVideoCapture).performClick();
        MediaTestSupport.settle();
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        // videoPath holds a file: prefix, which is stripped to get the file the camera app would
        // write.
        File video = new File(camera.videoPath.substring("file:".length()));
        Files.write(video.toPath(), new byte[100]);

        // The screen is made again (turned, or its process ended) while the camera app is open.
        controller.recreate();
        camera = controller.get();
        // The result goes to the new instance with the first instance's request code, so videoPath
        // and the request code must carry over the recreation.
        shadowOf(camera).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        confirm();
        ArrayList<AllImageVideoModel> items = MediaTestSupport.throughParcel(shadowOf(camera).getResultIntent())
                .getParcelableArrayListExtra("list");
        assertEquals(1, items.size());
        assertTrue(items.get(0).isVideo());
        // One video item comes back, pointing at the written file.
        assertEquals(video.getAbsolutePath(), items.get(0).getVideoPath());
    }
}
