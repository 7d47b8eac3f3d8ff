/*
 * Builds a short selection of camera captures and returns it to the caller: up to four images or a
 * single video, never both. Each capture method stores the target Uri or path in a field, then
 * starts a camera app with request code 102, 103 or 104. onActivityResult uses that code to pick
 * the matching field, appends an AllImageVideoModel, raises the matching counter and refreshes the
 * list through updateSelectionView. The list, counters and paths go into the saved state, so a
 * capture still lands after the screen is made again. Done returns the list only when it holds at
 * least two images or one video.
 */
package com.cyvelia.storyboard.activities;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.adapter.SelectedImageVideoAdapter;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.callback.OnPageSelectedListener;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.cyvelia.storyboard.utils.AdImageLoader;
import com.cyvelia.storyboard.utils.AdsHelper;
import com.cyvelia.storyboard.utils.DialogHelper;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CameraCaptureDialogActivity extends BaseActivity implements OnPageSelectedListener {

    @BindView(R.id.rvSelectedImageVideo)
    CustomRecyclerView rvSelectedImageVideo;
    @BindView(R.id.clSelectionView)
    RelativeLayout clSelectionView;
    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;
    /**
     * Adapter rows. videoCount and imageCount track how many entries of each kind it holds, and
     * the capture rules keep the two counters from both being above zero.
     */
    public ArrayList<AllImageVideoModel> selectedItems = new ArrayList<>();

    private SelectedImageVideoAdapter adapter;
    int videoCount = 0;
    int imageCount = 0;
    /**
     * videoUri belongs to request 102, videoPath to 103 and imagePath to 104. onActivityResult
     * reads the field that matches the request code. They, the list and the counters are kept in
     * the saved state, as the screen may be made again while the camera app is open.
     */
    Uri videoUri;
    String videoPath;
    String imagePath;
    /**
     * Not saved with the state. onActivityResult reads imagePath instead.
     */
    Uri imageUri;
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_dialog_camera_capture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            videoUri = savedInstanceState.getParcelable("videoUri");
            videoPath = savedInstanceState.getString("videoPath");
            imagePath = savedInstanceState.getString("imagePath");
            // The restored list replaces the default before setupAdapter runs, so the adapter
            // wraps the list that later results are added to.
            selectedItems = savedInstanceState.getParcelableArrayList("list");
            videoCount = savedInstanceState.getInt("videoCount");
            imageCount = savedInstanceState.getInt("imageCount");
        }
        AdsHelper.loadNativeAd(fb_native_ad_container, this);
        setupAdapter();
        // Hides the selection strip when nothing was restored.
        updateSelectionView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("videoUri", videoUri);
        outState.putString("videoPath", videoPath);
        outState.putString("imagePath", imagePath);
        outState.putParcelableArrayList("list", selectedItems);
        outState.putInt("videoCount", videoCount);
        outState.putInt("imageCount", imageCount);
    }

    private void setupAdapter() {
        adapter = new SelectedImageVideoAdapter(selectedItems, this, this);
        rvSelectedImageVideo.setAdapter(adapter);
    }

    @Override
    public void onSelectedItemRemoved(int pos) {
        // pos must be a valid index into selectedItems. The removed item's type loses one count.
        if (selectedItems.remove(pos).isVideo()) videoCount--; else imageCount--;
        updateSelectionView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.tvSelectionCount, R.id.ivClose, R.id.llVideoCapture, R.id.llImageCapture})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tvSelectionCount:
                // With one image and no video, for example, the toast shows and the screen stays
                // open.
                if (!(imageCount > 1 || videoCount > 0)) {
                    Toast.makeText(getApplicationContext(), "Please Select minimum 2 Images or 1 video", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("list", selectedItems);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.ivClose:
                onBackPressed();
                break;

            case R.id.llImageCapture:

                // Images and a video cannot be mixed, so taking an image first discards the video
                if (videoCount < 1) {
                    // Up to four images: with three, a tap still opens the camera, and with four
                    // it shows the limit toast.
                    if (imageCount < 4) {
                        captureImage();
                    } else {
                        Toast.makeText(this, getString(R.string.maximum_selection_error_image), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Confirming runs clearVideos, which empties the list and opens the image
                    // camera.
                    DialogHelper.showDiscardImageDialog(CameraCaptureDialogActivity.this, getString(R.string.discard_video), getString(R.string.discard_video_msg),
                            view1 -> clearVideos(view1));
                }
                break;
            case R.id.llVideoCapture:

                if (imageCount < 1) {
                    // One video is the limit, so a second tap only shows the toast.
                    if (videoCount == 0) {
                        captureVideo();
                    } else {
                        Toast.makeText(CameraCaptureDialogActivity.this, getString(R.string.maximum_selection_error_video), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Confirming runs clearImages, which empties the list and opens the video
                    // camera.
                    DialogHelper.showDiscardImageDialog(CameraCaptureDialogActivity.this, getString(R.string.discard_image), getString(R.string.discard_image_msg),
                            view1 -> clearImages(view1));
                }

                break;
        }
    }

    private void clearVideos(View view) {
        // The list holds only videos here, since images can't be added while a video is present,
        // so clearing it matches resetting this counter.
        videoCount = 0;
        selectedItems.clear();
        captureImage();
    }

    private void clearImages(View view) {
        imageCount = 0;
        selectedItems.clear();
        captureVideo();
    }

    private Uri getFileUri(int type) {
        // Only type 3 yields a file from createMediaFile.
        return Uri.fromFile(createMediaFile(type));
    }

    private void captureVideo() {
        // Up to Marshmallow a plain file Uri works, later versions need a FileProvider Uri
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The Uri is saved before launch so that result 102 can find the recorded file.
            videoUri = getFileUri(3);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            // Quality 1 asks the camera app for high quality.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, 102);
        } else {
            try {
                captureVideoWithProvider();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    // Returns a new video file in the temp folder for type 3, null for any other type
    private File createMediaFile(int type) {
        Date date = new Date();
        // Names are unique only to the second, so two calls within one second give the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date.getTime());
        String mediaStorageDirPath = Environment.getExternalStorageDirectory() + File.separator
                + getString(R.string.app_name) + File.separator + getString(R.string.temp_folder);
        File mediaStorageDir = new File(mediaStorageDirPath);
        // mkdir makes only the last folder, without a dot prefix, unlike the dot-prefixed folder
        // that createVideoFile and createImageUri use.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        if (type == 3) {
            return new File(mediaStorageDirPath + File.separator
                    + "VID_" + timeStamp + ".mp4");
        }
        return null;
    }

    private void captureVideoWithProvider() throws IOException {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Nothing happens when no app can handle video capture.
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            File videoFile = null;
            // For type 3 this is never null, so the check always passes. The call also makes the
            // temp folder if missing, and the file actually used comes from createVideoFile.
            if (createMediaFile(3) != null) {
                videoFile = createVideoFile();
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                videoUri = FileProvider.getUriForFile(CameraCaptureDialogActivity.this,
                        "com.cyvelia.storyboard.provider", videoFile);
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                startActivityForResult(takeVideoIntent, 103);
            }

        }
    }

    private File createVideoFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds random digits after this prefix, giving names such as
        // VIP_<stamp>_<digits>.mp4.
        String videoFileName = "VIP_" + timeStamp + "_";
        String mediaStorageDirPath = Environment.getExternalStorageDirectory() + File.separator
                + getString(R.string.app_name) + File.separator + "." + getString(R.string.temp_folder);
        File storageDir = new File(mediaStorageDirPath);
        if (!storageDir.exists()) {
            // mkdirs makes both the app folder and the dot-prefixed temp folder.
            storageDir.mkdirs();
        }

        // Creates an empty file now. handleVideoResult later checks its length to see whether the
        // camera wrote into it.
        File video = File.createTempFile(videoFileName, ".mp4", storageDir);
        // The "file:" prefix makes Uri.parse in handleVideoResult produce a file-scheme Uri.
        videoPath = "file:" + video.getAbsolutePath();
        return video;
    }

    protected void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If MediaUtils throws, imageUri is null and imagePath keeps its earlier value.
        imageUri = createImageUri();
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 104);
    }

    private Uri createImageUri() {
        Uri photoURI = null;
        String mediaStorageDirPath = Environment.getExternalStorageDirectory() + File.separator
                + getString(R.string.app_name) + File.separator  + "." + getString(R.string.temp_folder);
        File mediaStorageDir = new File(mediaStorageDirPath);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        try {
            // Milliseconds in the name give each capture its own file.
            String path = mediaStorageDirPath + File.separator + "img" + System.currentTimeMillis() + ".jpg";
            photoURI = MediaUtils.getFileUri(this, new File(path));
            imagePath = path;
        } catch (Exception ignore) {
        }
        return photoURI;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture changes nothing here, and any empty temp file stays on disk.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // Code 102 adds the video only if its file exists.
                    if (videoUri != null) {
                        File file = new File(videoUri.getPath());
                        if (file.exists()) {
                            selectedItems.add(new AllImageVideoModel(true, false, file, videoUri.getPath()));
                            videoCount++;
                            updateSelectionView();
                        }
                    }
                    break;
                case 103:
                    handleVideoResult();
                    break;
                case 104:
                    // imagePath, as set by createImageUri, is added without a file check.
                    selectedItems.add(new AllImageVideoModel(false, true, null, imagePath));
                    imageCount++;
                    updateSelectionView();
                    break;

            }
        }
    }

    private void updateSelectionView() {
        adapter.notifyDataSetChanged();
        // The strip and list are shown only while something is selected.
        if (selectedItems.isEmpty()) {
            clSelectionView.setVisibility(View.GONE);
            rvSelectedImageVideo.setVisibility(View.GONE);
        } else {
            clSelectionView.setVisibility(View.VISIBLE);
            rvSelectedImageVideo.setVisibility(View.VISIBLE);
        }
    }

    private void handleVideoResult() {
        // videoPath holds "file:" plus the absolute path of the temp file made for code 103.
        Uri videoUri = Uri.parse(videoPath);
        String path = AdImageLoader.getPath(CameraCaptureDialogActivity.this, videoUri);

        // A zero-length file means the camera recorded nothing, so no entry is added.
        if (new File(path).length() > 0) {
            // Asks the media scanner to index the new video. The completion callback does nothing.
            scanMedia(videoUri);
            selectedItems.add(new AllImageVideoModel(true, false, null, path));
            videoCount++;
            updateSelectionView();
        }
    }

    private void scanMedia(Uri videoUri) {
        String path = videoUri.getPath();
        MediaScannerConnection.scanFile(this, new String[]{path}, null, (path1, uri) -> onScanCompleted(path1, uri));
    }

    private static void onScanCompleted(String path, Uri uri) {
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        // Gives the base class no ad callback.
        return null;
    }
}
