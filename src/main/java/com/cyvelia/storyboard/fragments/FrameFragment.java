/*
 * Lets the user pick photos or one video, preview them with an optional title in one of seven
 * positions, and export an MP4 through ffmpeg. A picked video goes to the trimmer and then plays
 * in the video view. Picked photos go through EffectFrameTask, which renders transition frames to
 * disk, fills frameFilePaths and an ffmpeg concat list, and starts a Handler-driven slideshow. On
 * save, a video without a title is returned as trimmed. Otherwise ffmpeg runs: PhotoVideoTask
 * builds the slideshow video, and a title is burned in by a second overlay pass. The exporting
 * flag and the output path fields link these asynchronous steps.
 */
package com.cyvelia.storyboard.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.VideoTrimmer.ZVideoView;
import com.cyvelia.storyboard.activities.AddFrameAndTitleActivity;
import com.cyvelia.storyboard.activities.CameraCaptureDialogActivity;
import com.cyvelia.storyboard.activities.GalleryActivity;
import com.cyvelia.storyboard.activities.VideoTrimActivity;
import com.cyvelia.storyboard.animatedtextviews.FrameAnimator;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.cyvelia.storyboard.utils.AppConstants;
import com.cyvelia.storyboard.utils.log.DebugLog;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Expects an AddFrameAndTitleActivity host: setupViews casts getActivity() to it, and the
 * callbacks call its toast, view-pager lock and result methods.
 */
public class FrameFragment extends Fragment {
    @BindView(R.id.edtTitle)
    AppCompatEditText edtTitle;
    @BindView(R.id.llTitleOption)
    LinearLayout llTitleOption;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.llCamera)
    LinearLayout llCamera;
    @BindView(R.id.llGallery)
    LinearLayout llGallery;
    @BindView(R.id.ivSave)
    ImageView ivSave;
    @BindView(R.id.vvDisplayVideo)
    ZVideoView vvDisplayVideo;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivTitleTopStart)
    AppCompatImageView ivTitleTopStart;
    @BindView(R.id.ivTitleTopCenter)
    AppCompatImageView ivTitleTopCenter;
    @BindView(R.id.ivTitleTopEnd)
    AppCompatImageView ivTitleTopEnd;
    @BindView(R.id.ivTitleCenterParent)
    AppCompatImageView ivTitleCenterParent;
    @BindView(R.id.ivTitleBottomCenter)
    AppCompatImageView ivTitleBottomCenter;
    @BindView(R.id.ivTitleBottomStart)
    AppCompatImageView ivTitleBottomStart;
    @BindView(R.id.ivTitleBottomEnd)
    AppCompatImageView ivTitleBottomEnd;
    @BindView(R.id.ivVideoView)
    AppCompatImageView ivVideoView;
    @BindView(R.id.hsvTitleDisplayOption)
    HorizontalScrollView hsvTitleDisplayOption;
    /**
     * Instance set up in loadFfmpegBinary; both the slideshow pass and the title overlay pass run
     * through it.
     */
    FFmpeg ffmpeg;
    /**
     * Filled once the video view reports the trimmed video is prepared.
     */
    int videoDuration;
    AddFrameAndTitleActivity activity;
    /**
     * Replaced as a whole by each gallery or camera result; its first item's isVideo decides the
     * preview, the tap action and the export path.
     */
    ArrayList<AllImageVideoModel> selectedMedia = new ArrayList<>();
    /**
     * Set from the trimmer result (request 101); a video export goes ahead only when this is
     * non-empty.
     */
    String trimmedVideoPath;
    /**
     * Layout rules added to tvTitle by setTitleRule, kept so clearTitleRules can remove exactly
     * those before a new position is applied.
     */
    ArrayList<Integer> titleRuleIds = new ArrayList<>();
    /**
     * Source image paths in pick order; EffectFrameTask reads them by index to pair each image
     * with the next.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Absolute paths of rendered frame JPEGs in render order; the slideshow shows them one by one
     * through frameIndex.
     */
    ArrayList<String> frameFilePaths = new ArrayList<>();
    /**
     * Folder for the transition being rendered; EffectFrameTask replaces it at each loop step.
     */
    File currentFrameDir;
    /**
     * Outgoing image of the transition being rendered, already fitted to the frame size.
     */
    Bitmap frameBitmap;
    // Slideshow frame delay is frameIntervalUnits * 10 milliseconds
    int frameIntervalUnits = 10;
    // Index of the next slideshow frame to display
    int frameIndex = 0;
    /**
     * Bound to the Looper of the thread that constructs the fragment; frameAdvancer runs there and
     * updates views.
     */
    Handler handler = new Handler();
    // Whether the slideshow is currently running
    boolean slideshowRunning;
    /**
     * Set when frameAdvancer runs past the last frame, so the next toggle restarts at frame 0
     * instead of resuming.
     */
    boolean slideshowFinished = false;
    private String imagePath;
    /**
     * Each run reposts itself before it shows a frame, so the chain goes on until frameIndex
     * reaches the list size. With 3 frames and the default 10 units, frames 0, 1 and 2 show 100 ms
     * apart, and the fourth run marks the slideshow finished and posts nothing.
     */
    Runnable frameAdvancer = new Runnable() {

        public void run() {
            if (rlLoading != null) {
                rlLoading.setVisibility(View.GONE);
            }
            // Advance the display by one frame index, unless we're at the end:
            if (frameIndex < frameFilePaths.size()) {
                // Reposting first keeps the 100 ms cadence (10 units times 10); stopSlideshow
                // pauses by removing this pending post.
                handler.postDelayed(this, frameIntervalUnits * 10);
                slideshowRunning = true;
                slideshowFinished = false;
                updatePlayIcon(slideshowRunning);
                // The post-increment shows the current frame and leaves frameIndex on the next
                // one, which is where a paused slideshow resumes.
                ivVideoView.setImageURI(Uri.parse(frameFilePaths.get(frameIndex++)));
            } else {
                slideshowFinished = true;
                slideshowRunning = false;
                updatePlayIcon(slideshowRunning);
            }
        }
    };
    /**
     * Incoming image of the transition; it persists between loop steps, and whether it is still
     * usable decides how the next step loads frameBitmap.
     */
    Bitmap nextFrameBitmap = null;

    /**
     * Writes the bitmap as a PNG to framePngFile, scaled to frameWidth wide and frameHeight
     * high, the same size used for the frames it is overlaid on. Any exception is caught here and
     * not reported to the caller.
     */
    public void saveFrameImage(Bitmap bitmap) {
        // The same file is rewritten each time; EffectFrameTask and loadBlankFrame both write a
        // transparent frame here, which the slideshow pass uses as its overlay input.
        File frameFile = new File(AppConstants.framePngFile);
        FileOutputStream outStream;
        try {
            // resize and save to file
            Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, AppConstants.frameWidth, AppConstants.frameHeight, false);
            outStream = new FileOutputStream(frameFile);
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmapResized.compress(Bitmap.CompressFormat.PNG, 90, outStream);

            // close the output stream
            outStream.flush();
            outStream.close();
            bitmapResized.recycle();
            System.gc();
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frame, container, false);
        // Binding has to come before setupViews, which uses the bound views at once.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * Runs on each view creation. It caches the host, prepares folders and ffmpeg, and puts the
     * title preview in its empty-title state. The default highlight on top-start adds no layout
     * rule, so tvTitle keeps its layout-defined position until an option is tapped.
     */
    private void setupViews() {
        ivSave.setVisibility(View.GONE);
        activity = (AddFrameAndTitleActivity) getActivity();
        //setup directories
        createWorkDirectories();

        //initialize ffmpeg
        loadFfmpegBinary();

        setTitleImages();
        setupTitleWatcher();
        updateTitlePreview();
        // select the default title position
        selectTitleStyle(ivTitleTopStart);
    }

    /**
     * Load the video into VideoView
     *
     * @param videoUrl: Resource of video
     */
    private void playVideo(Uri videoUrl) {
        // Only loads the video; playback starts when the user taps the video area, through
        // toggleVideoPlayback.
        vvDisplayVideo.setVideoURI(videoUrl);
        vvDisplayVideo.requestFocus();
        vvDisplayVideo.setOnPreparedListener(mp -> onVideoPrepared(mp));
        vvDisplayVideo.setOnCompletionListener(mp -> onVideoCompleted(mp));
    }

    /**
     * Callback when video is prepared
     *
     * @param mediaPlayer: Video wrapper
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        readVideoDuration(mediaPlayer);
    }

    /**
     * Callback when video is finished playing
     *
     * @param mediaPlayer: Video wrapper
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        stopVideo();
    }

    /**
     * Highlight a specific title view
     *
     * @param appCompatImageView: Title view to highlight
     */
    private void selectTitleView(AppCompatImageView appCompatImageView) {
        appCompatImageView.setBackground(activity.getResources().
                getDrawable(R.drawable.drawable_selected_anim));
    }

    /**
     * Un-highlights the title view
     *
     * @param appCompatImageView: Title view to un-highlight
     */
    private void deselectTitleView(AppCompatImageView appCompatImageView) {
        appCompatImageView.setBackground(activity.getResources().
                getDrawable(R.drawable.ic_transparent));
    }

    /**
     * Shows the play icon again once playback has ended
     */
    private void stopVideo() {
        updatePlayIcon(false);
    }

    /**
     * Store the video duration
     *
     * @param mediaPlayer: Video wrapper
     */
    private void readVideoDuration(MediaPlayer mediaPlayer) {
        // Taken from the view rather than the passed player; VideoView reports the duration in
        // milliseconds.
        videoDuration = vvDisplayVideo.getDuration();

    }

    /**
     * Cleans up all temporary image files
     * Removes the generated effect frame folders from the images directory
     */
    private void clearTempFiles() {
        // Goes exactly two levels below imagesDir, matching the effect_N / frame folder /
        // imgNN.jpg layout that EffectFrameTask writes. Folders are emptied before deletion
        // because File.delete fails on a non-empty directory.
        File imagesDir = new File(AppConstants.imagesDir);
        if (imagesDir.exists() && imagesDir.listFiles() != null) {
            for (File subfolder : imagesDir.listFiles()) {
                if (subfolder.exists() && subfolder.listFiles() != null) {
                    for (File subSubFolder : subfolder.listFiles()) {
                        if (subSubFolder.exists() && subSubFolder.listFiles() != null) {
                            for (File fileInDirectory : subSubFolder.listFiles()) {
                                if (fileInDirectory.exists()) {
                                    fileInDirectory.delete();
                                }
                            }
                            subSubFolder.delete();
                        }
                    }
                }
                // Runs for every entry, so a plain file directly in imagesDir is also removed:
                // listFiles returns null for it, and it skips straight to this delete.
                subfolder.delete();
            }
        }
    }

    /**
     * Plays a video if not aleady playing or pauses if video is playing
     */
    private void toggleVideoPlayback() {
        // The icon follows isPlaying as read after start or pause, not the branch taken.
        if (vvDisplayVideo.isPlaying()) {
            vvDisplayVideo.pause();
        } else {
            vvDisplayVideo.start();
        }

        updatePlayIcon(vvDisplayVideo.isPlaying());
    }

    private void updatePlayIcon(boolean isPlaying) {
        // One play icon serves both the video and the slideshow: shown while stopped, hidden while
        // running.
        ivPlay.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    /**
     * Setup listener for changes to edit text for customizing the title
     */
    private void setupTitleWatcher() {
        // Every edit refreshes the preview, so clearing the text hides the position options again.
        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTitlePreview();
            }
        });
    }

    private void updateTitlePreview() {
        // An empty title hides the picker and the preview together. Export then also skips the
        // overlay pass, because saveResult and runFfmpegCommand test the same text.
        if (TextUtils.isEmpty(edtTitle.getText().toString())) {
            llTitleOption.setVisibility(View.GONE);
            hsvTitleDisplayOption.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            llTitleOption.setVisibility(View.VISIBLE);
            hsvTitleDisplayOption.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(edtTitle.getText().toString());
        }

    }

    /**
     * Adds or removes a rule on RelativeLayout
     *
     * @param view:   View for which the rule is changed
     * @param rule:   Type of rule to change
     * @param active: Whether to add or remove the rule
     */
    private void setTitleRule(View view, int rule, boolean active) {
        // The cast requires tvTitle's parent to be a RelativeLayout; with any other parent it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (active) {
            layoutParams.addRule(rule);
            // Only added rules are recorded. clearTitleRules calls this with false while iterating
            // titleRuleIds, so the list does not change during that loop.
            titleRuleIds.add(rule);
        } else {
            layoutParams.removeRule(rule);
        }
        // Setting the params again makes the view lay out with the changed rules.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Set the preview images of all title position options
     */
    private void setTitleImages() {
        ivTitleTopStart.setImageResource(R.drawable.title01);
        ivTitleTopCenter.setImageResource(R.drawable.title02);
        ivTitleTopEnd.setImageResource(R.drawable.title03);
        ivTitleCenterParent.setImageResource(R.drawable.title04);
        ivTitleBottomStart.setImageResource(R.drawable.title05);
        ivTitleBottomCenter.setImageResource(R.drawable.title06);
        ivTitleBottomEnd.setImageResource(R.drawable.title07);
    }

    @OnClick({R.id.ivSave, R.id.llCamera, R.id
            .ivTitleTopStart
            , R.id.ivTitleTopCenter, R.id.ivTitleTopEnd
            , R.id.llGallery, R.id.ivTitleBottomStart,

            R.id.ivTitleCenterParent, R.id.ivTitleBottomCenter,
            R.id.ivTitleBottomEnd, R.id.rlVideoView,})
    public void onViewClicked(View view) {
        // Each position option highlights itself, removes the earlier rules, then adds its own. A
        // bottom option adds two rules, for example ALIGN_PARENT_BOTTOM plus ALIGN_PARENT_END for
        // bottom-end, and both are recorded for the next clear.
        switch (view.getId()) {
            case R.id.ivSave:
                saveResult();
                break;
            case R.id.llCamera:
                openCamera();
                break;
            case R.id.llGallery:
                openGallery();
                break;
            // Top options add only a horizontal rule; the vertical placement falls back to
            // RelativeLayout's top default.
            case R.id.ivTitleTopStart:
                selectTitleStyle(ivTitleTopStart);
                clearTitleRules();
                setTitleRule(tvTitle, RelativeLayout.ALIGN_PARENT_START, true);
                break;
            case R.id.ivTitleTopCenter:
                selectTitleStyle(ivTitleTopCenter);
                clearTitleRules();
                setTitleRule(tvTitle, RelativeLayout.CENTER_HORIZONTAL, true);
                break;
            case R.id.ivTitleTopEnd:
                selectTitleStyle(ivTitleTopEnd);
                clearTitleRules();
                setTitleRule(tvTitle, RelativeLayout.ALIGN_PARENT_END, true);
                break;

            case R.id.ivTitleCenterParent:
                selectTitleStyle(ivTitleCenterParent);
                clearTitleRules();
                setTitleRule(tvTitle, RelativeLayout.CENTER_IN_PARENT, true);
                break;
            case R.id.ivTitleBottomStart:
                selectTitleStyle(ivTitleBottomStart);
                clearTitleRules();
                setTitleRule(tvTitle, RelativeLayout.ALIGN_PARENT_BOTTOM, true);
                setTitleRule(tvTitle, RelativeLayout.ALIGN_PARENT_START, true);
                break;

            case R.id.ivTitleBottomCenter:
                selectTitleStyle(ivTitleBottomCenter);
                clearTitleRules();
                setTitleRule(tvTitle, RelativeLayout.ALIGN_PARENT_BOTTOM, true);
                setTitleRule(tvTitle, RelativeLayout.CENTER_HORIZONTAL, true);
                break;
            case R.id.ivTitleBottomEnd:
                selectTitleStyle(ivTitleBottomEnd);
                clearTitleRules();
                setTitleRule(tvTitle, RelativeLayout.ALIGN_PARENT_BOTTOM, true);
                setTitleRule(tvTitle, RelativeLayout.ALIGN_PARENT_END, true);
                break;
            // A tap here does nothing until media is picked; the first item decides between video
            // playback and the photo slideshow.
            case R.id.rlVideoView:
                if (!selectedMedia.isEmpty()) {
                    if (selectedMedia.get(0).isVideo()) {
                        toggleVideoPlayback();
                    } else {
                        toggleSlideshow();
                    }
                }
                break;
        }

    }

    /**
     * Clears all seven highlights first, so only the tapped option stays marked.
     */
    private void selectTitleStyle(AppCompatImageView appCompatImageView) {
        deselectTitleView(ivTitleTopStart);
        deselectTitleView(ivTitleTopCenter);
        deselectTitleView(ivTitleTopEnd);
        deselectTitleView(ivTitleCenterParent);
        deselectTitleView(ivTitleBottomStart);
        deselectTitleView(ivTitleBottomCenter);
        deselectTitleView(ivTitleBottomEnd);
        selectTitleView(appCompatImageView);
    }

    /**
     * Blocks a second export while one is running; it is cleared by the ffmpeg failure handlers
     * and by runOverlayCommand's onFinish.
     */
    boolean exporting = false;

    /**
     * Exports the selected video or photo slideshow, adding the title overlay if one was entered
     */
    private void saveResult() {
        if (selectedMedia.isEmpty()) {
            return;
        }
        // The title field and the host's view pager are locked before either branch, so the
        // captured title and the page stay fixed during export.
        if (exporting == false) {
            MediaUtils.hideKeyboard(getActivity());
            exporting = true;
            edtTitle.setEnabled(false);
            ((AddFrameAndTitleActivity) getActivity()).lockViewPager();
            // The first selected item decides the path: a video is exported from its trimmed copy,
            // and photos go through the generated frame sequence. With no trimmed copy (the trimmer
            // was cancelled), the photos picked before the video are still shown and are exported.
            if (selectedMedia.get(0).isVideo() && !TextUtils.isEmpty(trimmedVideoPath)) {
                // With no title, the trimmed file is returned as it is, with no ffmpeg pass.
                if (TextUtils.isEmpty(edtTitle.getText().toString())) {
                    if (!TextUtils.isEmpty(trimmedVideoPath)) {
                        onExportComplete(trimmedVideoPath);

                    }
                } else {
                    if (!TextUtils.isEmpty(trimmedVideoPath)) {
                        // The capture must come first: saveBitmapToFile sets imagePath through
                        // createOutputFile, and buildOverlayCommand passes that path as ffmpeg's
                        // second input.
                        saveBitmapToFile(MediaUtils.captureView(rlTitle));
                        buildOverlayCommand(trimmedVideoPath);
                    }
                }

            } else {
                // build the slideshow video from the generated frames
                new PhotoVideoTask().execute();

            }
        }
    }

    /**
     * Display and stop the slideshow
     */
    private void toggleSlideshow() {
        // If the animation is not yet running, start it:
        if (!slideshowRunning) {
            // Reset frame index to first frame if last was reached
            if (slideshowFinished) {
                frameIndex = 0;
            }
            // An unfinished run keeps frameIndex, so toggling again after a pause resumes after
            // the last frame shown.
            slideshowRunning = true;
            updatePlayIcon(slideshowRunning);
            // The first frame appears one 100 ms interval after the tap.
            handler.postDelayed(frameAdvancer, frameIntervalUnits * 10);
        } else { // Else we stop the animation:
            stopSlideshow();
        }
    }


    private void openCamera() {
        // Request code 102 sends the camera result into the same handling as the gallery's 100.
        Intent in = new Intent(activity, CameraCaptureDialogActivity.class);
        startActivityForResult(in, 102);
    }

    /**
     * Removes all custom rules on title view
     */
    private void clearTitleRules() {
        for (int i : titleRuleIds) {
            setTitleRule(tvTitle, i, false);
        }
        titleRuleIds.clear();
    }

    private void openGallery() {
        Intent in = new Intent(getActivity(), GalleryActivity.class);
        startActivityForResult(in, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are ignored, so cancelling a picker keeps the current media
        // and preview.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                case 102:
                    // The whole selection is replaced; get(0) assumes the returned list holds at
                    // least one item.
                    selectedMedia = intent.getParcelableArrayListExtra("list");
                    if (selectedMedia.get(0).isVideo()) {
                        // Only the first item is trimmed; a video selection continues in case 101
                        // once the trimmer returns RESULT_OK.
                        openVideoTrimmer(selectedMedia.get(0).getVideoPath());
                    } else {
                        ivVideoView.setVisibility(View.VISIBLE);
                        // Old paths and rendered frames are removed first, so EffectFrameTask
                        // finds an empty effect folder and renders afresh instead of listing stale
                        // files.
                        imagePaths.clear();
                        frameFilePaths.clear();
                        clearTempFiles();
                        for (AllImageVideoModel allImageVideoModel : selectedMedia) {
                            // For photo items, getVideoPath supplies the image file path that
                            // EffectFrameTask loads.
                            imagePaths.add(allImageVideoModel.getVideoPath());
                        }
                        ivSave.setVisibility(View.VISIBLE);
                        // This call fixes the effect at 16, so each image blends into the next
                        // (see the videoCount rule below).
                        new EffectFrameTask(16).execute();
                    }
                    break;
                case 101:
                    // The trimmed file becomes the export source, and the video view replaces the
                    // image preview.
                    trimmedVideoPath = intent.getStringExtra("path");
                    playVideo(Uri.parse(trimmedVideoPath));
                    ivVideoView.setVisibility(View.GONE);
                    ivSave.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    /**
     * The trimmer gets the source path as the "path" extra and returns the trimmed path the same
     * way under request 101.
     */
    private void openVideoTrimmer(String path) {
        Intent intent = new Intent(getActivity(), VideoTrimActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 101);

    }

    /**
     * Removing the pending frameAdvancer post halts the chain; frameIndex is kept so the slideshow
     * can resume.
     */
    private void stopSlideshow() {
        slideshowRunning = false;
        updatePlayIcon(slideshowRunning);
        handler.removeCallbacks(frameAdvancer);
    }

    /**
     * Resets framePngFile to a transparent frame, so the slideshow pass overlays nothing visible.
     */
    private void loadBlankFrame() {
        Bitmap transparentLayerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_transparent_frame);
        saveFrameImage(transparentLayerBitmap);
    }

    /**
     * Each call opens the list in append mode, writes one line and closes it, so entries pile up
     * in call order. An IOException is printed and that entry is lost; EffectFrameTask recreates
     * the file empty before each render.
     */
    public void appendConcatEntry(String content) {
        File file;
        BufferedWriter bufferedWriter;
        file = new File(AppConstants.animMakerFilePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            //BufferedWriter for performance, true to set append to file flag
            bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            bufferedWriter.append(content);
            bufferedWriter.newLine();
            bufferedWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create all working directories for the frame maker
     */
    private void createWorkDirectories() {
        // mkdir creates only the last path element and its result is not checked, so a folder
        // whose parent is missing stays uncreated.
        File storyboard = new File(AppConstants.storyboardDir);
        if (!storyboard.exists()) {
            storyboard.mkdir();
        }
        File imagesDir = new File(AppConstants.imagesDir);
        if (!imagesDir.exists()) {
            imagesDir.mkdir();
        }
        File frame = new File(AppConstants.frameDir);
        if (!frame.exists()) {
            frame.mkdir();
        }
        File videos = new File(AppConstants.videosDir);
        if (!videos.exists()) {
            videos.mkdir();
        }
    }

    /**
     * Load the binaries needed for ffmpeg
     */
    private void loadFfmpegBinary() {
        // On load failure or an unsupported device, only a toast is shown; later execute calls sit
        // in try blocks with empty catch bodies.
        ffmpeg = FFmpeg.getInstance(activity);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    activity.showToast("Failed FFmpeg");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            activity.showToast("Excepation Failed FFmpeg");
        }
    }

    /**
     * Runs the ffmpeg command that builds the photo slideshow video
     *
     * @param commands ffmpeg arguments
     */
    private void runFfmpegCommand(String[] commands) {
        // Handles the slideshow pass. Without a title, success deletes the rendered frames and
        // tempDir's files and returns photoVideoPath. With a title, the video goes through the
        // overlay pass, which does the cleanup instead. Failure restores the UI and clears
        // exporting.
        try {
            ffmpeg.execute(commands, new ExecuteBinaryResponseHandler() {

                @Override
                public void onSuccess(String s) {
                    DebugLog.log("ffmpg", "success");
                    // photoVideoPath is set in PhotoVideoTask.doInBackground before the command
                    // starts.
                    if (!TextUtils.isEmpty(photoVideoPath)) {
                        if (TextUtils.isEmpty(edtTitle.getText().toString())) {
                            clearTempFiles();
                            File tempDir = new File(AppConstants.tempDir);
                            if (tempDir.exists() && tempDir.listFiles() != null) {

                                for (File fileInDirectory : tempDir.listFiles()) {
                                    if (fileInDirectory.exists()) {
                                        fileInDirectory.delete();
                                    }
                                }
                            }
                            onExportComplete(photoVideoPath);
                        } else {
                            // Same order as in saveResult: the capture sets imagePath before
                            // buildOverlayCommand reads it.
                            saveBitmapToFile(MediaUtils.captureView(rlTitle));
                            buildOverlayCommand(photoVideoPath);
                        }
                    }
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                    // Undoes what saveResult locked, so the user can edit the title and try again.
                    rlLoading.setVisibility(View.GONE);
                    exporting = false;
                    activity.unlockViewPager();
                    edtTitle.setEnabled(true);
                    DebugLog.log("ffmpg", "fail" + s);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
            // do nothing for now
        }
    }

    /**
     * Save the bitmap to png file
     *
     * @param bitmap bitmap to save
     * @return the written file, or null on failure
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        // Returns null when the folder cannot be made or writing fails. The callers here do not
        // use the return value; they depend on imagePath, which createOutputFile sets.
        File photo = createOutputFile();

        if (photo == null) {
            return null;
        }

        try {
            FileOutputStream fos = new FileOutputStream(photo);

            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            return photo;
        } catch (FileNotFoundException e) {
            Log.d("TAG", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("TAG", "Error accessing file: " + e.getMessage());
        }

        return null;
    }

    /**
     * Output of the slideshow pass, set in PhotoVideoTask before ffmpeg runs.
     */
    String photoVideoPath;
    /**
     * Output of the title overlay pass, set in buildOverlayCommand.
     */
    String finalVideoPath;

    private File createOutputFile() {
        // Folder under the app's own path on external storage; mkdirs also creates any missing
        // parents.
        File filesDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + activity.getApplicationContext().getPackageName()
                + "/Files");
        if (!filesDir.exists() && !filesDir.mkdirs()) {
            return null;
        }

        // The name has minute resolution, so two captures in the same minute write to the same
        // file.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        String imageName = "IMG_" + timeStamp + ".png";
        // imagePath is set before anything is written; buildOverlayCommand later uses it as the
        // title image input.
        imagePath = filesDir.getPath() + File.separator + imageName;
        return new File(filesDir.getPath() + File.separator + imageName);
    }

    /**
     * Second ffmpeg pass: input 0 is the trimmed or slideshow video, input 1 the title PNG at
     * imagePath. The video is re-encoded with libx264 at the fastest preset and CRF 24, audio is
     * copied unchanged, and -shortest ends output with the shorter input.
     */
    private void buildOverlayCommand(String videoFilePath) {
        Log.e("videoFilePath", videoFilePath);
        rlLoading.setVisibility(View.VISIBLE);
        // One ffmpeg thread per core; for example, an 8-core device passes -threads 8.
        int threadCount = Runtime.getRuntime().availableProcessors();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String outputName = "/Video_" + timeStamp + ".mp4";

        // mkdir makes only the last element, so tempVideoDir's parent must already exist for the
        // output to be writable.
        File tempDir = new File(AppConstants.tempVideoDir);
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        finalVideoPath = AppConstants.tempVideoDir + outputName;

        List<String> commands = new ArrayList<>();

        commands.add("-i");
        commands.add(videoFilePath);
        commands.add("-i");
        commands.add(imagePath);
        commands.add("-threads");
        commands.add(threadCount + "");
        commands.add("-filter_complex");
        // Input 1, the captured title PNG, is scaled to frameWidth by frameHeight and labelled
        // [b], then drawn on input 0 at the top-left corner.
        commands.add("[1]scale=" + AppConstants.frameWidth + ":" + AppConstants.frameHeight + "[b];[0][b] overlay=0:0");
        commands.add("-c:v");
        commands.add("libx264");
        commands.add("-preset");
        commands.add("ultrafast");
        commands.add("-c:a");
        commands.add("copy");
        commands.add("-crf");
        commands.add("24");
        commands.add("-shortest");
        commands.add(finalVideoPath);
        runOverlayCommand(commands.toArray(new String[commands.size()]));
    }

    /**
     * onFinish clears exporting and hides the loader. The view pager is unlocked and the title
     * re-enabled only in onFailure.
     */
    private void runOverlayCommand(String[] commands) {

        try {
            ffmpeg.execute(commands, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                    rlLoading.setVisibility(View.GONE);
                    activity.unlockViewPager();
                    exporting = false;
                    edtTitle.setEnabled(true);
                    DebugLog.log("ffmpg", "fail" + s);
                }

                @Override
                public void onSuccess(String s) {
                    DebugLog.log("ffmpg", "success1");
                    // Removes the rendered effect frames and tempDir's files before returning the
                    // overlaid video.
                    if (!TextUtils.isEmpty(finalVideoPath)) {
                        clearTempFiles();
                        File tempDir = new File(AppConstants.tempDir);
                        if (tempDir.exists() && tempDir.listFiles() != null) {

                            for (File fileInDirectory : tempDir.listFiles()) {
                                if (fileInDirectory.exists()) {
                                    fileInDirectory.delete();
                                }
                            }
                        }
                        onExportComplete(finalVideoPath);
                    }
                }

                @Override
                public void onFinish() {
                    exporting = false;
                    rlLoading.setVisibility(View.GONE);
                    DebugLog.log("ffmpg", "fail");
                }
            });
        } catch (Exception e) {
            // do nothing for now
        }
    }

    /**
     * Hands the finished path to the host. This one call ends the untitled video path, the
     * untitled slideshow path and the overlay pass.
     */
    private void onExportComplete(String videoPath) {
        Log.e("result", videoPath);
        activity.returnFrameResult(videoPath);
    }

    /**
     * BackgroundTask that renders the effect frames of the selected images and writes the ffmpeg concat list
     */
    @SuppressLint("StaticFieldLeak")
    class EffectFrameTask extends AsyncTask<Void, Void, Void> {
        /**
         * Effects below 19 take frames from FrameAnimator.renderFrame, and 19 and above use the
         * cut-out path; 0 also changes how many transitions are made.
         */
        private int effectIndex;

        EffectFrameTask(int effectIndex) {
            this.effectIndex = effectIndex;
        }

        /**
         * imagesDir/effect_N; each transition gets its own subfolder inside it.
         */
        File effectDir;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the folder and the empty concat list
            // exist before rendering starts.
            effectDir = new File(AppConstants.imagesDir, "effect_" + effectIndex);
            if (!effectDir.exists()) {
                effectDir.mkdir();
            }
            // Stopping any slideshow progress:
            rlLoading.setVisibility(View.VISIBLE);
            stopSlideshow();
            updatePlayIcon(false);
            // recreate an empty concat list file
            File tempFile = new File(AppConstants.animMakerFilePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }

            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... aVoid) {
            Paint paint = new Paint();
            // The overlay PNG is reset to a transparent frame at the start of each render.
            File framePngFile = new File(AppConstants.framePngFile);
            if (framePngFile.exists()) {
                framePngFile.delete();
            }
            Bitmap transparentLayerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_transparent_frame);
            saveFrameImage(transparentLayerBitmap);

            // Rebuilt from scratch for this render; frameIndex is reset below as well, so the
            // slideshow starts at the first new frame.
            frameFilePaths.clear();
            // Effect 0 renders each image on its own, while any other effect blends image i into
            // image i + 1, so n images give n - 1 transitions. For example, 4 images with effect
            // 16 give 3 frame directories. A single image blends into itself, so it still gets one.
            int videoCount = effectIndex == 0 ? imagePaths.size() : Math.max(1, imagePaths.size() - 1);
            frameIndex = 0;
            Bitmap frame;
            String lastImagePath = null;
            // An empty effect folder means render; otherwise the existing frame files are listed
            // rather than rendered again.
            if (effectDir.listFiles().length == 0) {
                for (int i = 0; i < videoCount; i++) {
                    currentFrameDir = MediaUtils.createFrameDirectory(effectDir.getPath(), i);
                    if (i == 0) {
                        // Each image is loaded with rotation applied, center-cropped to the frame
                        // size and fitted over a blurred background, and the intermediates are
                        // then recycled.
                        Bitmap original = MediaUtils.loadRotatedBitmap(imagePaths.get(i));
                        if (original != null) {
                            Bitmap cropped = MediaUtils.centerCropBitmap(original, AppConstants.frameWidth, AppConstants.frameHeight);
                            frameBitmap = MediaUtils.fitWithBlurredBackground(original, cropped, AppConstants.frameWidth, AppConstants.frameHeight);
                            cropped.recycle();
                            original.recycle();
                            System.gc();
                        }
                    } else {
                        // When nextFrameBitmap still holds image i from the previous step,
                        // frameBitmap is rebuilt from image i's file. Otherwise image i is loaded
                        // once into both fields.
                        if (nextFrameBitmap != null && !nextFrameBitmap.isRecycled()) {
                            Bitmap original = MediaUtils.loadRotatedBitmap(imagePaths.get(i));
                            if (original != null) {
                                Bitmap cropped = MediaUtils.centerCropBitmap(original, AppConstants.frameWidth, AppConstants.frameHeight);
                                frameBitmap = MediaUtils.fitWithBlurredBackground(original, cropped, AppConstants.frameWidth, AppConstants.frameHeight);
                            }

                        } else {
                            Bitmap original = MediaUtils.loadRotatedBitmap(imagePaths.get(i));
                            if (original != null) {
                                Bitmap cropped = MediaUtils.centerCropBitmap(original, AppConstants.frameWidth, AppConstants.frameHeight);
                                nextFrameBitmap = MediaUtils.fitWithBlurredBackground(original, cropped, AppConstants.frameWidth, AppConstants.frameHeight);
                                cropped.recycle();
                                original.recycle();
                                // Both fields point to one bitmap here until the effect block
                                // below replaces nextFrameBitmap.
                                frameBitmap = nextFrameBitmap;
                            }
                        }
                    }
                    // The next image is i + 1, or the only image when there is one; videoCount is
                    // one less than the image count otherwise whenever effectIndex is not 0. With
                    // effect 0 this block is skipped.
                    if (effectIndex != 0) {
                        // With 3 images, step 0 pairs images 0 and 1 and step 1 pairs images 1 and
                        // 2.
                        Bitmap original = MediaUtils.loadRotatedBitmap(imagePaths.get(Math.min(i + 1, imagePaths.size() - 1)));
                        if (original != null) {
                            Bitmap cropped = MediaUtils.centerCropBitmap(original, AppConstants.frameWidth, AppConstants.frameHeight);
                            nextFrameBitmap = MediaUtils.fitWithBlurredBackground(original, cropped, AppConstants.frameWidth, AppConstants.frameHeight);
                            cropped.recycle();
                            original.recycle();
                            System.gc();
                        }
                    }
                    // A new animator is set up with each image pair, then asked for
                    // FrameAnimator.frameCount frames.
                    FrameAnimator frameAnimator = new FrameAnimator();
                    frameAnimator.initialize(effectIndex, frameBitmap, nextFrameBitmap);
                    for (int frameNum = 0; frameNum < FrameAnimator.frameCount; frameNum++) {
                        if (effectIndex < 19) {
                            frame = frameAnimator.renderFrame(effectIndex, frameBitmap, nextFrameBitmap, frameNum);
                        } else {
                            // Effects from 19 on cut the overlay shape out of the current image and lay it over the next one
                            Bitmap resultBitmap = Bitmap.createBitmap(AppConstants.frameWidth, AppConstants.frameHeight, Bitmap.Config.ARGB_8888);
                            Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                            Canvas canvas = new Canvas(resultBitmap);
                            canvas.drawBitmap(frameBitmap, 0, 0, paint);
                            // When renderOverlay returns null, frame is null, and the file below
                            // is created empty but still listed.
                            if (frameAnimator.renderOverlay(AppConstants.frameWidth, AppConstants.frameHeight, frameNum, effectIndex) != null) {
                                canvas.drawBitmap(frameAnimator.renderOverlay(AppConstants.frameWidth, AppConstants.frameHeight, frameNum, effectIndex), 0, 0, overlayPaint);
                                frame = Bitmap.createBitmap(AppConstants.frameWidth, AppConstants.frameHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvas2 = new Canvas(frame);
                                canvas2.drawBitmap(nextFrameBitmap, 0, 0, null);
                                canvas2.drawBitmap(resultBitmap, 0, 0, new Paint());
                            } else {
                                frame = null;
                            }
                        }
                        // Names are img plus a two-digit frame number, for example img07.jpg for
                        // frame 7, so files in one folder sort in frame order.
                        File file = new File(currentFrameDir, String.format(
                                "img%02d.jpg", frameNum));
                        OutputStream fileOutputStream;
                        try {

                            if (file.exists()) {
                                file.delete();
                            }
                            fileOutputStream = new FileOutputStream(file);

                            if (frame != null) {
                                // JPEG has no alpha channel, so any transparency in the frame is
                                // not kept.
                                frame.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            }
                            fileOutputStream.close();
                            // The same path goes to the slideshow list and to the concat list,
                            // which keeps both in render order.
                            frameFilePaths.add(file.getAbsolutePath());
                            appendConcatEntry(String.format("file '%s'", file.getAbsolutePath()));
                            lastImagePath = file.getAbsolutePath();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The final frame is listed again after all transitions, so it appears twice at
                // the end of the concat list.
                appendConcatEntry(String.format("file '%s'", lastImagePath));
            } else {
                frameFilePaths.clear();
                // Reuse path: frames are listed from the existing folders, one concat line each,
                // without the repeated final entry.
                for (File directory : effectDir.listFiles()) {
                    for (File file : directory.listFiles()) {
                        frameFilePaths.add(file.getAbsolutePath());
                        appendConcatEntry(String.format("file '%s'", file.getAbsolutePath()));

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Check if the finishing work was done in the context of an Activity that's still running:
            if (!activity.isFinishing()) {
                // Starts the slideshow at frame 0 (reset in doInBackground) one interval after
                // rendering ends.
                handler.postDelayed(frameAdvancer, frameIntervalUnits * 10);
                // Hide the progress-bar:
                rlLoading.setVisibility(View.GONE);
            }
        }
    }


    /**
     * BackgroundTask that generates the ffmpeg filter command to apply to the photo frame
     */
    @SuppressLint("StaticFieldLeak")
    private class PhotoVideoTask extends AsyncTask<Void, Integer, String[]> {

        /**
         * Shows the loader and halts the slideshow before the command is built.
         */
        @Override
        protected void onPreExecute() {
            rlLoading.setVisibility(View.VISIBLE);
            stopSlideshow();

        }

        @Override
        protected String[] doInBackground(Void... params) {
            // framePngFile becomes transparent, so this pass's overlay adds nothing visible; a
            // title is applied afterwards by buildOverlayCommand.
            loadBlankFrame();

            int threadCount = Runtime.getRuntime().availableProcessors();


            // Millisecond timestamp, so each export gets its own file name.
            photoVideoPath = AppConstants.videosDir + File.separator
                    + "photovideo_"
                    + System.currentTimeMillis() + ".mp4";

            List<String> commands = new ArrayList<>();

            // Placed before the inputs, -r reads the concat frames at 6 per second (the value is
            // passed as "6.0"), so 30 listed frames would last 5 seconds.
            commands.add("-r");
            commands.add(String.valueOf(6.0F));
            //first input - concat list of frame files
            commands.add("-f");
            commands.add("concat");
            // -safe 0 lets the list hold the absolute paths that appendConcatEntry writes.
            commands.add("-safe");
            commands.add("0");
            commands.add("-i");
            commands.add(AppConstants.animMakerFilePath);
            //second input - overlay
            commands.add("-i");
            commands.add(AppConstants.framePngFile);
            //options like threads, output type etc.
            commands.add("-threads");
            commands.add(threadCount + "");
            //filter videos
            commands.add("-filter_complex");
            // Draws the frame PNG over the slideshow at the top-left corner.
            commands.add("overlay= 0:0");
            commands.add("-strict");
            commands.add("experimental");
            // A keyframe every 8 frames, output at 6 frames per second in yuv420p, with -ac 2 and
            // -shortest applied to the output.
            commands.add("-g");
            commands.add("8");
            commands.add("-r");
            commands.add(String.valueOf(6.0F));
            commands.add("-preset");
            commands.add("ultrafast");
            commands.add("-pix_fmt");
            commands.add("yuv420p");
            commands.add("-ac");
            commands.add("2");
            commands.add("-shortest");
            commands.add(photoVideoPath);

            return commands.toArray(new String[commands.size()]);

        }

        @Override
        protected void onPostExecute(String[] commands) {
            // Runs the command only while the host activity is not finishing.
            if (!activity.isFinishing()) {
                runFfmpegCommand(commands);
            }
        }
    }
}
