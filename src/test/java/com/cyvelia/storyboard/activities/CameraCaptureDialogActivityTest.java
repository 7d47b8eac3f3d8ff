package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CameraCaptureDialogActivityTest {
    private CameraCaptureDialogActivity camera;

    /** Taps "take photo"; the camera app writes the photo to the given output and returns OK. */
    private void capturePhoto() throws Exception {
        camera.findViewById(R.id.llImageCapture).performClick();
        MediaTestSupport.settle();
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        File photo = new File(camera.imagePath);
        assertEquals(FileProvider.getUriForFile(camera, "com.cyvelia.storyboard.provider", photo),
                request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(photo.toPath(), new byte[100]);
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

        capturePhoto();
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        ArrayList<AllImageVideoModel> items = MediaTestSupport.throughParcel(shadowOf(camera).getResultIntent())
                .getParcelableArrayListExtra("list");
        assertEquals(2, items.size());
        for (AllImageVideoModel item : items) {
            assertFalse(item.isVideo());
            assertEquals(100, new File(item.getVideoPath()).length());
        }
    }
}
