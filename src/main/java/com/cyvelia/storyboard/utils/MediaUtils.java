/*
 * Gathers static helpers for the app's media work: saving rendered frames as numbered JPEGs listed
 * in an ffmpeg concat file, trimming video with the FFmpeg wrapper, sampling thumbnails on a
 * background task, listing and sharing saved MP4s, and rotating, cropping and fitting bitmaps.
 * Intent, notification, network and screen helpers sit alongside these. Trimming shares static
 * state: trimVideo sets trimDuration and builds the dialog through showTrimDialog, then FFmpeg
 * progress lines feed parseProgress, which updates that dialog. saveScreenSize fills
 * AppConstants.screenWidth, which showTrimDialog reads for the dialog width.
 */
package com.cyvelia.storyboard.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.VideoTrimmer.listeners.TrimCallback;
import com.cyvelia.storyboard.activities.SplashActivity;
import com.cyvelia.storyboard.animatedtextviews.FastBlur;
import com.cyvelia.storyboard.datalayers.model.VideoOutPutSetting;
import com.cyvelia.storyboard.datalayers.model.VideoSavedModel;
import com.cyvelia.storyboard.utils.log.DebugLog;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import media.trimmer.utils.callback.SingleCallback;
import media.trimmer.utils.thread.BackgroundExecutor;

public class MediaUtils {
    /**
     * The dialog and its views are built by showTrimDialog and read by the FFmpeg callbacks and
     * parseProgress. A new trimVideo call replaces them, so only one trim's progress is tracked at
     * a time.
     */
    private static Dialog trimDialog;
    private static ProgressBar trimProgressBar;
    private static AppCompatTextView trimPercentageText;
    /**
     * Length of the current trim in whole seconds. trimVideo sets it, and parseProgress divides by
     * it to get the percentage.
     */
    private static long trimDuration;

    /**
     * Deletes each file that exists and skips missing paths. A directory is removed only when it
     * is empty, as File.delete requires.
     */
    public static void deleteFiles(File[] paths) {
        for (File path : paths) {
            if (path.exists())
                path.delete();

        }
    }

    /**
     * Renders the view at its current laid-out size into a new ARGB_8888 bitmap, and returns null
     * for a null view. A view not yet laid out has 0 width or height, and createBitmap throws for
     * that.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The background drawable is painted first so the view's own drawing lands on top of
            // it. With no background, the canvas stays transparent.
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named from frameNumber, then records it in the
     * concat list, so the list order follows the order of the calls.
     */
    public static void saveFrameAsJpeg(Context context, Bitmap bmp, int frameNumber) {
        // mkdir creates only the last level of a path, so each folder is made in turn before the
        // file is written into imagesDir.
        File storyboardFolder = new File(AppConstants.storyboardDir);
        if (!storyboardFolder.exists()) {
            storyboardFolder.mkdir();
        }
        File frameFolder = new File(AppConstants.frameDir);
        if (!frameFolder.exists()) {
            frameFolder.mkdir();
        }
        File imageDir = new File(AppConstants.imagesDir);
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        // Two-digit zero padding: frame 5 becomes img05.jpg, while frame 123 gives img123.jpg.
        File file = new File(imageDir, String.format("img%02d.jpg", frameNumber));
        DebugLog.info("filename", String.format("img%02d.jpg", frameNumber));
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The entry is appended only after the write succeeds, as a line like file
            // '/path/img05.jpg', the form the ffmpeg concat demuxer reads. A failed write adds no
            // entry.
            appendToConcatList(String.format("file '%s'", file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one line to the list file at AppConstants.animMakerFilePath, creating the file if it
     * is absent. The writer opens in append mode, so entries accumulate across calls and nothing
     * here clears them.
     */
    public static void appendToConcatList(String data) {
        File concatListFile = new File(AppConstants.animMakerFilePath);
        if (!concatListFile.exists()) {
            try {
                concatListFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(concatListFile, true));
            buf.append(data);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * framePosition is padded to three digits: 5 gives img_005. mkdirs also creates any missing
     * parents.
     */
    public static File createFrameDirectory(String storyBoardDir, int framePosition) {
        if (!new File(storyBoardDir).exists()) {
            new File(storyBoardDir).mkdir();
        }
        File frameDir = new File(storyBoardDir, String.format("img_%03d", framePosition));
        if (!frameDir.exists()) {
            frameDir.mkdirs();
        }
        // The File is returned whether or not the folders could be created, so the result alone
        // does not show success.
        return frameDir;
    }

    /**
     * API to check whether internet connection up or not.
     *
     * @return true for connected net connection else false
     */
    public static boolean isNetworkConnected(Context context) {
        // Tries the application context first and falls back to the given context only if that
        // lookup throws. If both fail, cm stays null and the method returns false.
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            if (cm != null) {
                // From API 21 only the active network is checked, and a connecting state also
                // counts as connected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    return info != null && info.isConnectedOrConnecting();
                } else {
                    // Older versions scan every network and need a fully CONNECTED state; a
                    // network that is only connecting does not count.
                    NetworkInfo[] info = cm.getAllNetworkInfo();
                    if (info != null) {
                        for (NetworkInfo anInfo : info)
                            if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                                DebugLog.debug("Utils", "isConnectingToInternet: NETWORKNAME=" + anInfo.getTypeName());
                                return true;
                            }
                    }
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }


    /**
     * Trimming using ffmpeg
     */
    public static void trimVideo(Context context, String srcPath, String folderPath, long startMs, long endMs, final TrimCallback trimCallback) {
        // The timestamp has one-second resolution. Because -y is in the command, an existing file
        // with the same name is overwritten.
        String fileName = "trimmedVideo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".mp4";
        final String outputPath = folderPath + "/" + fileName;
        // Integer division truncates to whole seconds. For example, startMs 1500 and endMs 4700
        // give trimDuration 3 and a seek (-ss) of 1, so the cut covers 1 s to 4 s.
        trimDuration = (endMs - startMs) / 1000;
        // The dialog is built and stored here but only shown in onStart, once FFmpeg begins.
        showTrimDialog(context);

        // The threads option is set to the CPU count. -ss placed after -i seeks on the output
        // side, -t sets the length, -an drops audio and -y overwrites an existing output. Both
        // times are the whole seconds computed above.
        String cmd[] = new String[]{"-threads", "" + Runtime.getRuntime().availableProcessors(), "-i", srcPath, "-ss", startMs / 1000 + "", "-t", trimDuration + "", "-preset", "ultrafast", "-an", "-strict", "experimental", "-async", "1", "-y", outputPath};

        try {
            FFmpeg.getInstance(context).execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    // The caller learns of success before the dialog is dismissed.
                    trimCallback.onTrimSuccess(outputPath);
                    if (trimDialog != null) {
                        trimDialog.cancel();
                    }
                }

                @Override
                public void onProgress(String message) {
                    super.onProgress(message);
                    // Each FFmpeg progress line is handed to parseProgress, which looks for its
                    // time= field to update the dialog.
                    parseProgress(message);
                }

                @Override
                public void onStart() {
                    if (trimDialog != null) {
                        trimDialog.show();
                    }
                    trimCallback.onTrimStart();
                }

                @Override
                public void onFailure(String message) {
                    // On failure, the dialog is closed first and then the callback reports the
                    // error; the FFmpeg message is not passed on.
                    super.onFailure(message);
                    if (trimDialog != null) {
                        trimDialog.cancel();
                    }
                    trimCallback.onTrimError();
                }

            });
        } catch (Exception e) {
            // Exceptions raised while starting FFmpeg are only printed, and no callback method is
            // called in that case.
            e.printStackTrace();
        }

    }

    /**
     * Samples framesCount frames evenly from startTimeMs to endTimeMs inside a BackgroundExecutor
     * task. Each frame is scaled to the thumbnail size and passed to the callback from that task's
     * execute method.
     */
    public static void extractFrames(Context context, Uri videoUri, final int framesCount,
                                     final long startTimeMs, final long endTimeMs,
                                     final SingleCallback<Bitmap, Integer> timeIntervalCallback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                MediaMetadataRetriever mediaMetaDataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetaDataRetriever.setDataSource(context, videoUri);
                    long range = endTimeMs - startTimeMs;
                    // The spacing counts both ends. For example, start 0, end 9000 and 10 frames
                    // give 1000 ms steps, so frames land at 0, 1000, ..., 9000 ms.
                    long timeIntervalInMs = range / (framesCount - 1);
                    for (long i = 0; i < framesCount; ++i) {
                        final long frame = startTimeMs + ((timeIntervalInMs) * i);
                        // getFrameAtTime takes microseconds, hence the multiply by 1000.
                        // OPTION_CLOSEST_SYNC returns the nearest sync frame, which may lie off
                        // the exact time.
                        Bitmap image = mediaMetaDataRetriever.getFrameAtTime(frame * 1000, MediaMetadataRetriever.
                                OPTION_CLOSEST_SYNC);
                        // Frames the retriever cannot return are skipped, so the callback may fire
                        // fewer than framesCount times.
                        if (image != null) {
                            try {
                                image = Bitmap.createScaledBitmap(image,
                                        AppConstants.thumbWidth, AppConstants.thumbHeight, false);
                            } catch (Throwable t) {
                                // If scaling fails, the unscaled frame is still delivered.
                                t.printStackTrace();
                            }
                            // The second argument is the spacing between samples, the same for
                            // every frame, not the frame's own time.
                            timeIntervalCallback.onSingleCallback(image, (int) timeIntervalInMs);
                        }
                    }
                    mediaMetaDataRetriever.release();
                } catch (Throwable t) {
                    try {
                        mediaMetaDataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }

        });
    }

    /**
     * To scan a path for a file.
     *
     * @param context Activity reference
     * @param path    path need to be scan
     */
    public static void scanMediaFile(final Context context, String path) {
        // Asks the media scanner to index this one path with no MIME type hint. The listener only
        // logs the scanned path and its content URI.
        MediaScannerConnection.scanFile(context,
                new String[]{
                        path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * API to check whether this app is installed from store or not
     *
     * @param context Activity reference
     */
    public static boolean isInstalledFromStore(final Context context) {
        // The installer package must be one of these two names. When the installer is unknown,
        // getInstallerPackageName gives null and the method returns false.
        List<String> validInstallers = new ArrayList<>(Arrays.asList
                ("com.android.vending", "com.google.android.feedback"));
        String packageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return packageName != null && validInstallers.contains(packageName);
    }

    /**
     * To save screen width and screen height in screenWidth and
     * screenHeight variables from AppConstants Class.
     *
     * @param context Activity reference
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void saveScreenSize(final Context context) {
        // Stores the default display's size in pixels in AppConstants, where showTrimDialog reads
        // the width. If no WindowManager is available, the old values stay.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppConstants.screenWidth = size.x;
        AppConstants.screenHeight = size.y;
    }

    /**
     * This method hide virtual keyboard.
     *
     * @param context Activity reference
     */
    public static void hideKeyboard(FragmentActivity context) {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to hide the keyboard from, so the
            // method returns early.
            if (inputManager == null || context.getCurrentFocus() == null) return;

            inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list of saved MP4s from the app-named folder on external storage, newest first.
     */
    public static ArrayList<VideoSavedModel> listSavedVideos(Activity context) {
        ArrayList<VideoSavedModel> videoModelArrayList = new ArrayList<>();
        // An empty model is always placed at index 0 before any file is read, so the list is never
        // empty and real videos start at index 1.
        videoModelArrayList.add(new VideoSavedModel());
        String externalStoragePath = Environment
                .getExternalStorageDirectory()
                .toString();

        // The folder is the external storage root joined with the app_name string resource.
        String path = externalStoragePath + "/" + context.getString(R.string.app_name);

        File targetDirectory = new File(path);

        if (targetDirectory.exists()) {
            File[] files = targetDirectory.listFiles();
            // listFiles gives null for a folder that can't be listed, which lists nothing.
            if (files == null) return videoModelArrayList;
            // Newest files first
            Arrays.sort(files, (file1, file2) -> {
                // Compares lastModified in descending order. Files with equal times keep their
                // listFiles order, since Arrays.sort on objects is stable.
                if (file1.lastModified() > file2.lastModified()) {
                    return -1;
                } else if (file1.lastModified() < file2.lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            });
            for (File file : files) {
                // The extension check ignores case, so .MP4 also matches; all other files are
                // skipped.
                if (file.getName().toLowerCase(Locale.getDefault()).endsWith(".mp4")) {
                    try {
                        VideoSavedModel videoModel = new VideoSavedModel();
                        videoModel.setVideoName(file.getName());
                        videoModel.setVideoPath(file.getAbsolutePath());
                        // MediaPlayer.create returns null for files it cannot open. Those files,
                        // and videos reporting a duration of 0 or less, are left out. The player
                        // is released right after the duration is read.
                        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
                        if (mp != null) {
                            long duration = mp.getDuration();
                            mp.release();
                            videoModel.setDuration(duration);
                            if (duration > 0)
                                videoModelArrayList.add(videoModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return videoModelArrayList;
    }


    /**
     * Create model for passing Frames per second(fps) related values to encoder.
     *
     * @param videoQualityPosition position in the video_quality choices.
     * @param pictureSizePosition  position in the picture_size choices.
     */
    public static VideoOutPutSetting createOutputSetting(int videoQualityPosition, int pictureSizePosition) {
        VideoOutPutSetting outputSetting = new VideoOutPutSetting();
        // Order matters here. applyVideoQualitySettings runs second, so its audio bitrate replaces
        // the one chosen by the picture size.
        applyPhotoSizeSettings(pictureSizePosition, outputSetting);
        applyVideoQualitySettings(videoQualityPosition, outputSetting);
        return outputSetting;
    }

    /**
     * Sets quality scale, frame rate and audio bitrate from the quality choice. Any position
     * outside 0 to 2 falls back to the same values as position 1.
     */
    private static void applyVideoQualitySettings(int videoQualityPosition, VideoOutPutSetting settings) {
        switch (videoQualityPosition) {
            case 0:
                settings.setQualityScale("14");
                // The frame rate is kept as a fraction string and passed on unchanged.
                settings.setRateOfFrames("65535/2733");
                settings.setAudioBitrate("64k");
                break;
            case 1:
                settings.setQualityScale("10");
                settings.setRateOfFrames("25");
                settings.setAudioBitrate("96k");
                break;
            case 2:
                settings.setQualityScale("6");
                settings.setRateOfFrames("30");
                settings.setAudioBitrate("128k");
                break;
            default:
                settings.setQualityScale("10");
                settings.setRateOfFrames("25");
                settings.setAudioBitrate("96k");
                break;
        }
    }

    /**
     * Sets the picture size and an audio bitrate. When called through createOutputSetting, this
     * bitrate is overwritten. Unknown positions fall back to the same values as position 2.
     */
    private static void applyPhotoSizeSettings(int pictureSizePosition, VideoOutPutSetting settings) {
        switch (pictureSizePosition) {
            case 0:
                settings.setPhotoSize("144");
                settings.setAudioBitrate("96k");
                break;
            case 1:
                settings.setPhotoSize("240");
                settings.setAudioBitrate("96k");
                break;
            case 2:
                settings.setPhotoSize("320");
                settings.setAudioBitrate("96k");
                break;
            case 3:
                settings.setPhotoSize("480");
                settings.setAudioBitrate("128k");
                break;
            case 4:
                settings.setPhotoSize("576");
                settings.setAudioBitrate("128k");
                break;
            case 5:
                settings.setPhotoSize("720");
                settings.setAudioBitrate("128k");
                break;
            case 6:
                settings.setPhotoSize("1080");
                settings.setAudioBitrate("128k");
                break;
            default:
                settings.setPhotoSize("320");
                settings.setAudioBitrate("96k");
                break;
        }
    }


    public static void openInPlayStore(Context context) {
        // Opens the store page through the market: scheme. If no app handles that scheme, the same
        // page opens as a web URL.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, so older versions get the other
        // flags alone. NO_HISTORY keeps the store screen out of the back stack once the user
        // leaves it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        else
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // This fallback runs outside the try, so an ActivityNotFoundException raised here
            // reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }


    public static void shareText(Context context, String shareText) {
        // The store link is appended after a blank line, and the text is then sent through a
        // chooser titled Share.
        shareText = shareText + "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.setType("text/plain");
        context.startActivity(Intent.createChooser(share, "Share"));
    }

    /**
     * API to start system application settings from this app to change application permissions.
     *
     * @param activity    Activity reference
     * @param requestCode requestCode for identify result
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // A positive requestCode routes the result back through onActivityResult. Zero or a
        // negative value starts the settings screen with no result.
        if (requestCode > 0) activity.startActivityForResult(intent, requestCode);
        else activity.startActivity(intent);
    }


    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK ends the activities in the existing task, so the
        // splash screen starts a fresh stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // This extra marks the launch as coming from a notification.
        intent.putExtra(AppConstants.launchedFromNotifKey, true);
        return intent;
    }

    /**
     * Formats the seconds part of the video duration as "N sec".
     */
    public static String formatDuration(File videoPath, Context context) {
        // Returns only the seconds left after whole minutes. For example, a duration of 125000 ms
        // gives 125 - 120 = 5, shown as "5 sec". A file that MediaPlayer cannot open gives an
        // empty string.
        String secondsText = "";
        Uri uri = getFileUri(context, videoPath);
        MediaPlayer mp = MediaPlayer.create(context, uri);
        if (mp != null) {
            int duration = mp.getDuration();
            mp.release();
            secondsText = String.format("%d sec", TimeUnit.MILLISECONDS.toSeconds(duration) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        }
        return secondsText;
    }


    /**
     * Returns the duration in milliseconds, or 0 if MediaPlayer cannot open the file.
     */
    public static int getVideoDuration(File videoPath, Context context) {
        int duration = 0;
        Uri uri = getFileUri(context, videoPath);
        MediaPlayer mp = MediaPlayer.create(context, uri);
        if (mp != null) {
            duration = mp.getDuration();
            mp.release();
        }
        return duration;
    }

    public static void shareVideo(Activity activity, File filePath) {
        // Sends an MP4 through a chooser, with the share message and the store link as its text.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        // Grant temporary read permission to the content URI
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.vide_share_msg) + "\n" + "\n" + "" +
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Lets the receiving app read the content URI passed as the stream.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri videoURI;
        // Up to API 23 a plain file URI is used. From API 24 the URI comes from the FileProvider
        // with this fixed authority, and getUriForFile throws if no provider with that authority
        // covers the file.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            videoURI = Uri.fromFile(filePath);
        } else {
            videoURI = FileProvider.getUriForFile(activity, "com.cyvelia.storyboard" +
                    ".provider", filePath);
        }
        share.putExtra(Intent.EXTRA_STREAM, videoURI);
        activity.startActivity(Intent.createChooser(share, "Share Video"));
    }

    /**
     * Will return file uri. Handle the fileProvider uri for N and above Build versions
     *
     * @param context to get package name
     * @param file    need to get uri
     */
    public static Uri getFileUri(Context context, File file) {
        // From API 24 the URI comes from the FileProvider at <package>.provider; below that, a
        // file URI is built. The result is null only if Uri.fromFile throws.
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() +
                            ".provider", file);
        } else {
            try {
                uri = Uri.fromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * to show notification
     *
     * @param context          Activity reference
     * @param channelId        String notification channel id
     * @param notificationId   unique id for identify notification
     * @param title            of the notification
     * @param message          body of the notification
     * @param resultIntent     to perform action when user open notification
     */
    public static void showNotification(Context context, String channelId, int notificationId,
                                        String title, String message, Intent resultIntent) {
        // Posts a notification that opens resultIntent when tapped and clears itself once tapped.
        // If there is no NotificationManager, nothing is posted.
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        // FLAG_ONE_SHOT lets the pending intent fire only once. Request code 0 is used on every
        // call.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same string resource is used for both the channel name and its description.
            CharSequence name = context.getString(R.string.scheduled_notification);
            String description = context.getString(R.string.scheduled_notification);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title).setContentText(message);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setAutoCancel(true);
        //IMPLEMENT NOTIFICATION SOUND
        builder.setSound(defaultSoundUri);
        // DEFAULT_ALL requests the default sound, vibration and lights in addition to the explicit
        // sound set above.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        //IMPLEMENT COLOR
        builder.setColor(color);
        builder.setContentIntent(resultPendingIntent);

        // Posting again with the same notificationId replaces the earlier notification.
        notificationManager.notify(notificationId, builder.build());
    }


    /**
     * Builds the non-cancelable progress dialog and keeps its bar and percentage text in static
     * fields for parseProgress. The dialog is not shown here.
     */
    private static void showTrimDialog(Context context) {
        trimDialog = new Dialog(context);
        trimDialog.setContentView(R.layout.dialog_process_trim);
        trimDialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = trimDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog takes 90% of the screen width
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            // Example: a screenWidth of 1080 gives 1080 - 108 = 972 px. The value comes from
            // saveScreenSize, so until that runs the width is 0.
            window.setAttributes(lp);
        }
        trimProgressBar = trimDialog.findViewById(R.id.pbTrimVideo);
        trimPercentageText = trimDialog.findViewById(R.id.tvPercentage);
        LottieAnimationView lottieAnimationView = trimDialog.findViewById(R.id.completedAnimation);
        // The animation view from the dialog layout is started as soon as the dialog is built.
        lottieAnimationView.playAnimation();
    }

    /**
     * Reads the time= field from an FFmpeg progress line and turns it into a percentage of
     * trimDuration for the dialog.
     */
    private static void parseProgress(String message) {
        try {
            int start = message.indexOf("time=");
            int end = message.indexOf(" bitrate");

            // A span under one second gives a trimDuration of 0, which has no percentage.
            if (start != -1 && end != -1 && trimDuration > 0) {
                // Takes the text between "time=" and " bitrate". For example, a line with
                // time=00:00:10.00 bitrate= yields 00:00:10.00.
                String progress = message.substring(start + 5, end);
                if (progress != "") {
                    // ffmpeg reports the elapsed time as HH:mm:ss.SSS
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Parsing on the epoch date in UTC makes getTime return only the elapsed time,
                    // so 00:00:10.00 gives 10000 ms.
                    Date dt = sdf.parse("1970-01-01 " + progress);

                    long elapsed = dt.getTime();
                    // elapsed milliseconds divided by the duration in seconds, then by 10, gives a percentage
                    int progressPercentage = (int) ((int) elapsed / trimDuration);
                    // Example: with trimDuration 20 s, 10000 ms / 20 = 500, then 500 / 10 = 50,
                    // shown as "50 %".
                    progressPercentage = progressPercentage / 10;
                    // Values over 100 are not shown, and nothing is updated when the percentage
                    // text view is null.
                    if (trimPercentageText != null && progressPercentage <= 100) {
                        trimProgressBar.setProgress(progressPercentage);
                        trimPercentageText.setText(progressPercentage + " %");
                    }

                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * loadRotatedBitmap will return the bitmap rotated according to its EXIF orientation
     *
     * @param path of the image
     */
    public static Bitmap loadRotatedBitmap(String path) {
        // Decodes the image file and rotates it by its EXIF orientation tag. Returns null if the
        // EXIF data cannot be read.
        Bitmap resultBitmap, bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size into options.outWidth and outHeight. The
        // second decode loads the pixels with default options.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        try {
            int rotate = 0;
            ExifInterface exif = new ExifInterface(path);
            String s = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing tag counts as normal orientation. Any value other than the three
            // rotations, including the mirrored ones, leaves rotate at 0.
            int orientation = s != null ? Integer.parseInt(s) : ExifInterface.ORIENTATION_NORMAL;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            Matrix matrix = new Matrix();
            // The rotation pivots on the bitmap's centre. createBitmap with a matrix sizes the
            // result to the rotated bounds, so a 400x300 image at 90 degrees becomes 300x400.
            matrix.setRotate(rotate, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
        } catch (IOException e) {
            resultBitmap = null;
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * centerCropBitmap will return bitmap with center crop image concept
     */
    public static Bitmap centerCropBitmap(Bitmap src, int dstWidth, int dstHeight) {
        // Scales the source to fully cover dstWidth x dstHeight and centres it, cutting off
        // whatever overflows. When the sizes already match, src itself is returned.
        int width = src.getWidth();
        int height = src.getHeight();
        if (width == dstWidth && height == dstHeight) {
            return src;
        }
        // compute the scale
        float scale = Math.max((float) dstWidth / width, (float) dstHeight / height);
        float layoutWidth = width * scale;
        float layoutHeight = height * scale;
        float x = (dstWidth - layoutWidth) / 2;
        float y = (dstHeight - layoutHeight) / 2;
        RectF targetRect = new RectF(x, y, x + layoutWidth, y + layoutHeight);

// Create and configure the drawing canvas
        Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, src.getConfig());
        // The result uses the source's config. Drawing with a null source rect maps the whole
        // source into targetRect.
        Canvas canvas = new Canvas(dst);

// Draw source bitmap into the rect
        canvas.drawBitmap(src, null, targetRect, null);
        return dst;
    }

    /**
     * Blurs backgroundBmp with radius 25 and draws src on the blurred bitmap, scaled to fit inside
     * dstWidth x dstHeight and centred. The blurred bitmap is both the canvas target and the
     * return value.
     */
    public static Bitmap fitWithBlurredBackground(Bitmap src, Bitmap backgroundBmp, int dstWidth, int dstHeight) {
        final int BLUR_RADIUS = 25;
        // create
        Bitmap blurredBitmap = FastBlur.blur(backgroundBmp, BLUR_RADIUS, true);

        // instantiate canvas
        Canvas canvas = new Canvas(blurredBitmap);
        Paint paint = new Paint();

        // scale to fit
        float ratioWidth = dstWidth / (float) src.getWidth();
        float ratioHeight = dstHeight / (float) src.getHeight();
        float scale = ratioWidth;

        float scaleWidth = scale;
        float scaleHeight = scale;

        // center
        float dx = (dstWidth - (scale * src.getWidth()))/2.0f;
        float dy = (dstHeight - (scale * src.getHeight()))/2.0f;
        // Example: a 500x1000 source into 500x500 first gives scale 1 and dy = -250, so scale
        // becomes 0.5, dx = (500 - 250) / 2 = 125 and dy = 0. A 1000x500 source keeps scale 0.5
        // with dy = 125.
        if(dy<0){
            scale = ratioHeight;
            scaleWidth = scale;
            scaleHeight = scale;

            dx = (dstWidth - (scale * src.getWidth()))/2.0f;
            dy = 0;
        }
        // create transform matrix
        Matrix matrix = new Matrix();
        // postTranslate followed by preScale makes the matrix scale first and translate second, so
        // dx and dy are in destination pixels.
        matrix.postTranslate(dx, dy);
        matrix.preScale(scaleWidth, scaleHeight);
        // draw bitmap
        canvas.drawBitmap(src, matrix, paint);
        return blurredBitmap;
    }

}
