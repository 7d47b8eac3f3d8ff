/*
 * Renders queued storyboard jobs into MP4 files with FFmpeg inside a foreground service, one job
 * at a time. On creation it reads every row from the Room database and decodes the first row's
 * JSON into a clip list, an audio path and output choices. It then loads FFmpeg and runs a concat
 * command that pads and scales each clip to 16:9. Progress lines from FFmpeg become a percentage
 * in notification id 1 and a broadcast on the "com.storybord.progress" action. When a track is
 * set, copies of it are joined into one audio file and muxed onto the silent video. finishProcess
 * deletes the clip files and the job's row, announces completion, and then either stops the
 * service or calls init for the next row.
 */
package com.cyvelia.storyboard.notification.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.activities.AlertDialogActivity;
import com.cyvelia.storyboard.activities.BaseActivity;
import com.cyvelia.storyboard.activities.MainActivity;
import com.cyvelia.storyboard.activities.VideoMagreActivity;
import com.cyvelia.storyboard.application.BaseApplication;
import com.cyvelia.storyboard.datalayers.model.DbModel;
import com.cyvelia.storyboard.datalayers.model.StoryData;
import com.cyvelia.storyboard.datalayers.model.VideoOutPutSetting;
import com.cyvelia.storyboard.datalayers.storage.database.VideoData;
import com.cyvelia.storyboard.datalayers.storage.database.VideoDatabase;
import com.cyvelia.storyboard.utils.AppConstants;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.cyvelia.storyboard.utils.log.DebugLog;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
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

public class ForegroundService extends Service {
    /**
     * Queue of pending jobs as read from the database. Index 0 is the job being rendered, and
     * finishProcess removes it from both this list and the database.
     */
    ArrayList<VideoData> lstVideoData;
    NotificationManager notificationManager;
    /**
     * Clips of the current job, decoded from the first row's JSON. Their paths become FFmpeg
     * inputs, and the files are deleted once the job succeeds.
     */
    ArrayList<StoryData> lstStoryData = new ArrayList<>();
    long totalDuration;
    private String channelId;
    /**
     * finalVideoPath is the output of the first pass, the video with silent audio.
     * videoWithAudioPath is the output of the music pass. Both are set again for each job.
     */
    private String finalVideoPath,videoWithAudioPath;
    private String audioPath;
    /**
     * Output folder on external storage, set by generateVideoFile and reused by
     * generateAudioVideoFile.
     */
    private String path;
    private VideoDatabase videoDatabase;
    private FFmpeg ffmpeg;
    /**
     * Built only on API 26 and above, and registered with the system when the progress
     * notification is shown.
     */
    private NotificationChannel notificationChannel;


    /**
     * Builds the argument array for the first pass: one -i per clip, a filter graph that
     * normalises every clip and joins them, and encoder settings taken from the chosen quality and
     * size positions.
     */
    public String[] getCommand(List<StoryData> storyItems, String videoPathName, int pictureSizePosition, int videoQualityPosition) {
        String concatInputs = "";
        StringBuilder videoFilters = new StringBuilder();
        String silentAudio = "";
        VideoOutPutSetting videoOutPutSetting = MediaUtils.createOutputSetting(videoQualityPosition, pictureSizePosition);
        int photoSize = Integer.parseInt(videoOutPutSetting.getPhotoSize());
        // The product is divided as integers before Math.ceil runs, so the width is the integer
        // quotient. For example, 720 gives 11520 / 9 = 1280 and 480 gives 7680 / 9 = 853.
        int frameWidth = (int) Math.ceil((photoSize * 16) / 9);


        // Work starts with "-threads" set to the processor count in threadCount, a field set when
        // the instance is constructed.
        ArrayList<String> listArg = new ArrayList<>(Arrays.asList("-threads", threadCount));
        int videoNum = 0;
        totalDuration = 0;
        for (StoryData storyData : storyItems) {
            listArg.add("-i");
            listArg.add(storyData.getPath());
            // Pads each clip to a 16:9 box, centred. When the aspect ratio a is wider than 16/9
            // the width is kept and the height becomes iw*9/16; otherwise the height is kept and
            // the width becomes ih*16/9. The result is scaled to frameWidth by photoSize with
            // square pixels and labelled [vN].
            videoFilters.append("pad='if(gt(a,16/9),iw,ih*16/9)':'if(gt(a,16/9),iw*9/16,ih)':(ow-iw)/2:(oh-ih)/2,scale=" + frameWidth + ":" + photoSize + ",setdar=dar=16/9,setsar=sar=1/1[v" + videoNum + "];");
            concatInputs += ("[v" + videoNum + "]");
            // Concat with a=1 needs an audio stream for every segment. Each segment therefore gets
            // one second of generated silence, labelled [aN].
            silentAudio += ("anullsrc,atrim=duration=1[a" + videoNum + "];");
            concatInputs += ("[a" + videoNum + "]");
            // Each item is truncated to whole seconds before summing, so 2500 ms adds 2.
            // totalDuration is in seconds, and setProgressData relies on that unit.
            totalDuration += storyData.getDuration() / 1000;
            videoNum++;
        }
        // Concat expects its inputs grouped per segment as [v0][a0][v1][a1]..., which is how
        // concatInputs interleaves them. n must equal the number of inputs.
        listArg.addAll(Arrays.asList("-filter_complex", silentAudio + "" + videoFilters + "" + concatInputs + "concat=n=" + storyItems.size() + ":v=1:a=1[v][a]", "-map", "[v]", "-map", "[a]", "-vcodec", "mpeg4", "-q:v", videoOutPutSetting.getQualityScale(), "-acodec", "aac", "-ac", "2", "-ar", "44100", "-ab", videoOutPutSetting.getAudioBitrate(), "-r", videoOutPutSetting.getRateOfFrames(), "-strict", "experimental", "-y", videoPathName));
        String[] array = new String[listArg.size()];
        listArg.toArray(array);
        return array;
    }

    String threadCount = "" + Runtime.getRuntime().availableProcessors();

    /**
     * Positions of the chosen quality and picture size, copied from the job's JSON and passed to
     * MediaUtils.createOutputSetting.
     */
    int videoQualitySelection, pictureSizeSelection;

    @Override
    public void onCreate() {
        super.onCreate();
        // Because the queue is fetched in onCreate on the main thread, main-thread queries are
        // allowed. With destructive fallback, a schema change drops the stored queue instead of
        // failing.
        videoDatabase = Room.databaseBuilder(getApplicationContext(), VideoDatabase.class, "storyboard_db").fallbackToDestructiveMigration().allowMainThreadQueries().build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Package name plus "ANDROID". showCompleteNotification rebuilds the same id, so both
            // notifications use this channel. Below API 26 the id stays null for the progress
            // notification, and NotificationCompat ignores it there.
            channelId = getPackageName().concat("ANDROID");
            notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);
        }

        // Work starts here and not in onStartCommand. Repeated start requests while a job runs
        // therefore do not launch a second render.
        init();
    }

    /**
     * Renders only the first queued row per call. finishProcess calls this again while rows
     * remain.
     */
    private void init() {
        getDataFromDb();
        if (!lstVideoData.isEmpty()) {
            loadFFmpeg();
            generateVideoFile();
        }
    }

    /**
     * Reloads the whole queue on each call, so rows added during a render are picked up at the
     * next init. On an empty queue the previous job's fields are left unchanged.
     */
    private void getDataFromDb() {
        lstVideoData = (ArrayList<VideoData>) videoDatabase.daoAccess().fetchAllData();
        if (!lstVideoData.isEmpty()) {
            VideoData videoData = lstVideoData.get(0);
            DbModel dbModel = new Gson().fromJson(videoData.getData(), DbModel.class);
            lstStoryData = dbModel.getLstAllData();
            audioPath = dbModel.getAudioPath();
            videoQualitySelection = dbModel.getVideoQualitySelection();
            pictureSizeSelection = dbModel.getPictureSizeSelection();
        }
    }

    private void ffmpegCommandExecute(String[] cmd) {
        try {
            // The callbacks of this handler drive the rest of the job. Nothing after execute waits
            // for its result.
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    DebugLog.log("Error ", s);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    sendBroadcastForComplete();
                    notificationManager.cancel(1);
                    Log.e("error", s);
                    Log.e("error", s);
                    // The job's row and files stay; the next start of the service renders it again.
                    stopForeground(true);
                    stopSelf();
                }

                // With no audio path, the silent video is the final file. Otherwise it goes
                // through mergeAudio.
                @Override
                public void onSuccess(String s) {
                    if (TextUtils.isEmpty(audioPath))
                        finishProcess(finalVideoPath);
                    else
                        mergeAudio();
                }

                @Override
                public void onProgress(String s) {
                    DebugLog.log("progress", s);
                    setProgressData(s);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the music pass, which muxes the joined audio onto the silent video. It shares the
     * progress handling of the first pass.
     */
    private void ffmpegCommandExecuteForAudioMerge(String[] cmd) {
        try {
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    DebugLog.log("Error ", s);
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    sendBroadcastForComplete();
                    notificationManager.cancel(1);
                    Log.e("error", s);
                    stopForeground(true);
                    stopSelf();
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("onSuccess", "onSuccess");
                    // The silent intermediate video is removed once the audio merge succeeds. The
                    // merged file at videoWithAudioPath becomes the result.
                    new File(finalVideoPath).delete();
                    finishProcess(videoWithAudioPath);
                }

                @Override
                public void onProgress(String s) {
                    DebugLog.log("progress", s);
                    setProgressData(s);
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes the list file and the old joined audio first. appendAudio opens the list in append
     * mode, so lines from an earlier job would otherwise add extra copies.
     */
    private void mergeAudio() {
        File list = new File(AppConstants.audioListFile);
        if (list.exists()) {
            list.delete();
        }
        File finalAudio = new File(AppConstants.finalAudioFile);
        if (finalAudio.exists()) {
            finalAudio.delete();
        }

        // Length of the chosen track in milliseconds, used as the divisor for the repeat count.
        long audioDuration = getAudioDurationFromFile(audioPath);

        // The loop below runs loopCounter + 1 times, so the repeated track is at least as long as
        // the video. The merge step's -shortest then trims it. For example, a 10 s video with a
        // 4000 ms track gives 10000 / 4000 = 2, so three copies make 12 s. A zero-length track
        // throws ArithmeticException. The clips' own lengths count here, not the whole seconds
        // of totalDuration, or a shorter track would cut the video.
        long videoDuration = 0;
        for (StoryData storyData : lstStoryData) {
            videoDuration += storyData.getDuration();
        }
        int loopCounter = (int) (videoDuration / audioDuration);

        for (int i = 0; i <= loopCounter; i++) {
            // Each line is a concat-demuxer entry naming the same track, so the list repeats it
            // loopCounter + 1 times.
            appendAudio(String.format("file '%s'", audioPath));
        }

        // "-safe 0" lets the list hold absolute paths, and "-c copy" joins the copies without
        // re-encoding them.
        String[] bufferScript = {"-y", "-f", "concat", "-safe", "0", "-i", AppConstants.audioListFile, "-c", "copy", "-preset", "ultrafast", "-ac", "2", AppConstants.finalAudioFile};

        try {
            ffmpeg.execute(bufferScript, new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String line) {
                    DebugLog.log("audioMergeProgress", line);
                    super.onProgress(line);
                }

                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    // The mux reads finalAudioFile, so it starts only after this join succeeds.
                    generateAudioVideoFile();
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    DebugLog.log("audioMergeonFailure", message);
                    sendBroadcastForComplete();
                    stopForeground(true);
                    stopSelf();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    /**
     * Names the result with a timestamp in seconds under path. Because of "-y", two outputs
     * stamped in the same second in one folder overwrite each other.
     */
    private void generateAudioVideoFile() {
        File mediaStorageDir = new File(path);
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileName = "/" + "Video_" + timeStamp + ".mp4";
        videoWithAudioPath = mediaStorageDir + fileName;
        // The completion notice names the file with music, not the deleted silent one.
        name = fileName.substring(1);
        ffmpegCommandExecuteForAudioMerge(getCommandForAudioMerge());
    }

    private String[] getCommandForAudioMerge() {
        // Copies the video stream, encodes the audio to AAC, and takes video from input 0 and
        // audio from input 1. "-shortest" ends the file at the video's end, since the repeated
        // track covers it.
        return new String[]{"-y", "-i", finalVideoPath, "-i", AppConstants.finalAudioFile, "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-map", "0:v:0", "-map", "1:a:0", "-shortest",videoWithAudioPath};
    }

    /**
     * Adds one line per call. mkdir creates only the last folder level, so the parent of
     * tempVideoDir must already exist.
     */
    private void appendAudio(String line) {
        File file = new File(AppConstants.tempVideoDir);
        if (!file.exists())
            file.mkdir();

        File f = new File(AppConstants.audioListFile);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(f, true));
            buf.append(line);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the track length in milliseconds from the duration metadata. If that key is missing,
     * extractMetadata returns null and Long.parseLong throws NumberFormatException.
     */
    private long getAudioDurationFromFile(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);
        String millisecondsString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return Long.parseLong(millisecondsString);
    }

    /**
     * The parameter shadows the field and is the path of the finished file, which is scanned into
     * the media store. The row is removed from both the database and the list before the isEmpty
     * check decides whether to stop or continue.
     */
    private void finishProcess(String finalVideoPath) {
        for (StoryData storyData : lstStoryData) {
            deleteCropFile(storyData.getPath());
        }
        videoDatabase.daoAccess().deleteData(lstVideoData.get(0));
        lstVideoData.remove(0);
        MediaUtils.scanMediaFile(getApplicationContext(), finalVideoPath);
        if (!BaseActivity.activityStack.isEmpty()) {
            // The completion notice and the disabled-notifications dialog are shown only when the
            // top of the activity stack is neither MainActivity nor VideoMagreActivity. When the
            // stack is empty, both are always shown.
            if (!(BaseActivity.activityStack.get(BaseActivity.activityStack.size() - 1)).equalsIgnoreCase(MainActivity.class.getName()) && !BaseActivity.activityStack.get(BaseActivity.activityStack.size() - 1).equalsIgnoreCase(VideoMagreActivity.class.getName())) {
                showCompleteNotification();
                sendIntentForDialogIfNotificationIsDisable();
            }

        } else {
            sendIntentForDialogIfNotificationIsDisable();
            showCompleteNotification();

        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        sendBroadcastForComplete();
        // Removes the progress notification, id 1, that startForeground and setContentProgress
        // posted.
        notificationManager.cancel(1);

        // isNavigate is true only on the broadcast for the last queued job.
        if (lstVideoData.isEmpty()) {
            Intent finishIntent = new Intent("com.storybord.progress");
            finishIntent.putExtra("isfinish", true);
            finishIntent.putExtra("isNavigate", true);
            sendBroadcast(finishIntent);
            stopForeground(true);
            stopSelf();
        } else {

            Intent finishIntent = new Intent("com.storybord.progress");
            finishIntent.putExtra("isfinish", true);
            finishIntent.putExtra("isNavigate", false);
            sendBroadcast(finishIntent);
            // Starts the next job on this same instance. init loads FFmpeg again and the new job
            // calls startForeground with id 1 again.
            init();
        }
    }

    private void sendIntentForDialogIfNotificationIsDisable() {
        // When the user has turned notifications off, AlertDialogActivity is opened instead. It
        // needs FLAG_ACTIVITY_NEW_TASK because it is started from a service context.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        Log.e("complete1", String.valueOf(areNotificationsEnabled));
        if (!areNotificationsEnabled) {
            Log.e("complete", "intent");
            Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void showCompleteNotification() {
        channelId = getPackageName().concat("ANDROID");
        Intent intentDone = new Intent(getApplicationContext(), MainActivity.class);
        intentDone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentDone.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentDone.putExtra(AppConstants.launchedFromNotifKey, true);
        // The title comes from the static name, which holds the file name of the silent pass or of
        // the music pass, whichever was set last.
        MediaUtils.showNotification(getApplicationContext(), channelId, ((BaseApplication) getApplicationContext()).getNotificationId(), name, "Video created successfully", intentDone);
    }

    /**
     * Reads the text between "time=" and " bitrate" in an FFmpeg stats line and turns it into
     * elapsed milliseconds. Lines without both markers are ignored.
     */
    private void setProgressData(String message) {
        String timeString = null;
        int startIndex = message.indexOf("time=");
        int endIndex = message.indexOf(" bitrate");
        if (startIndex != -1 && endIndex != -1) {
            startIndex += "time=".length();
            timeString = message.substring(startIndex, endIndex);
        }
        if (timeString == null || timeString == "") return;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The time is parsed as a time of day on the epoch date in UTC, so the result is the
            // elapsed milliseconds. For example, "00:00:05.00" gives 5000.
            long currentProgressDuration = (int) dateFormat.parse("1970-01-01 " + timeString).getTime();
            // Elapsed time is in milliseconds and totalDuration in seconds, so the ratio is
            // already a thousand times the fraction, and dividing by 10 makes it a percentage. For
            // example, 5000 ms into a 20 s video gives 5000 / 20 = 250, then 25%. A totalDuration
            // of zero throws ArithmeticException, and that line shows no progress.
            int percentage = (int) (currentProgressDuration / totalDuration) / 10;
            // Values above 100 are dropped. Accepted values are stored in the static progress
            // field before the notification and the broadcast are updated.
            if (percentage <= 100) {
                progress = percentage;
                setContentProgress(100, percentage);
                sendBroadcastForProgress();
            }
        } catch (ParseException | ArithmeticException e) {
            e.printStackTrace();
        }
    }

    /**
     * The intent has no extras, and sendBroadcastForComplete sends the same one, so receivers
     * cannot tell the two apart from the intent alone.
     */
    private void sendBroadcastForProgress() {
        Intent intent = new Intent("com.storybord.progress");
        sendBroadcast(intent);
    }

    private void sendBroadcastForComplete() {
        Intent intent = new Intent("com.storybord.progress");
        sendBroadcast(intent);
    }

    private void generateVideoFile() {

        // The output folder is the app name under the external storage root. mkdir creates only
        // that one level.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getString(R.string.app_name));
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getString(R.string.app_name);
        if (!mediaStorageDir.exists())
            mediaStorageDir.mkdir();
        // The home grid lists path. With music this silent file is only the input of the music
        // pass, so it goes to the temp folder and the result with music is written to path.
        if (!TextUtils.isEmpty(audioPath)) {
            mediaStorageDir = new File(AppConstants.tempVideoDir);
            mediaStorageDir.mkdirs();
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileName = "/" + "Video_" + timeStamp + ".mp4";
        finalVideoPath = mediaStorageDir + fileName;
        String[] cmd = getCommand(lstStoryData, finalVideoPath, pictureSizeSelection, videoQualitySelection);
        ffmpegCommandExecute(cmd);
        // The notification is posted after execute has been called. setContentProgress relies on
        // the notificationBuilder built here.
        initAndShowScanningProgressNotification();
    }

    /**
     * Static, so the latest progress and file name stay readable beyond this instance.
     */
    public static int progress;
    public static String name;
    NotificationCompat.Builder notificationBuilder;


    private void initAndShowScanningProgressNotification() {

        Intent destinationIntent = new Intent(getApplicationContext(), VideoMagreActivity.class);
        destinationIntent.putExtra("IS_FROM_NOTIFICATION", true);
        destinationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Tapping the notification opens VideoMagreActivity with the IS_FROM_NOTIFICATION extra,
        // reusing an existing instance because of the CLEAR_TOP and SINGLE_TOP flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, destinationIntent, 0);

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel.setDescription(getApplicationContext().getString(R.string.scheduled_notification));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
            notificationChannel.setShowBadge(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        String[] pathParts = finalVideoPath.split("/");
        // The title is the last path segment of the first-pass output.
        name = pathParts[pathParts.length - 1];
        notificationBuilder
                .setContentTitle(name)
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setOngoing(true)
                .setContentIntent(pendingIntent);
        int color = ContextCompat.getColor(getApplicationContext(), R.color.colorAccent);

        notificationBuilder.setColor(color);
        // Id 1 is the id that progress updates replace and that finishProcess and the failure
        // handlers cancel.
        startForeground(1, notificationBuilder.build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed. onCreate then
        // reloads the queue from the database, and the intent here is unused.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void deleteFinalVideoFile() {
        File file = new File(finalVideoPath);
        if (file.exists())
            file.delete();
    }

    /**
     * File.delete returns false on a missing file rather than throwing, so clips that are already
     * gone do not stop finishProcess.
     */
    private void deleteCropFile(String path) {
        File file = new File(path);
        file.delete();
    }

    /**
     * Replaces the content of notification id 1 with a bar out of total and a "preparing" text
     * showing the percentage.
     */
    private void setContentProgress(int total, int progress) {
        notificationBuilder.setProgress(total, progress, false);
        String progressText = getString(R.string.preparing_video) + " " + progress + "%";
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(progressText));
        notificationManager.notify(1, notificationBuilder.build());
    }


    private void loadFFmpeg() {
        // loadBinary reports only through this handler, and every callback here is empty, so its
        // outcome does not change what runs next.
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
        }
    }
}
