/*
 * Queues a story-to-video merge job and shows its progress while it runs. On a normal launch it
 * reads the story list, audio path, quality and picture size from the intent, stores them together
 * as one JSON string in a new VideoData row, and inserts that row on a background task. Only after
 * the insert does it start ForegroundService, and only if that service is not already running.
 * Progress comes in as "com.storybord.progress" broadcasts, but the numbers shown are read from
 * static fields on ForegroundService. A launch carrying IS_FROM_NOTIFICATION queues nothing and
 * only listens for progress.
 */
package com.cyvelia.storyboard.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.room.Room;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.datalayers.model.DbModel;
import com.cyvelia.storyboard.datalayers.model.StoryData;
import com.cyvelia.storyboard.datalayers.storage.database.VideoData;
import com.cyvelia.storyboard.datalayers.storage.database.VideoDatabase;
import com.cyvelia.storyboard.notification.service.ForegroundService;
import com.cyvelia.storyboard.utils.AdUtils;
import com.cyvelia.storyboard.utils.AdsHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoMagreActivity extends BaseActivity implements OnCompleteListener {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.videoProgressLottieAnimation)
    LottieAnimationView videoProgressLottieAnimation;
    @BindView(R.id.tvProgress)
    AppCompatTextView tvProgress;
    @BindView(R.id.tvNotice)
    AppCompatTextView tvNotice;
    @BindView(R.id.pbScanning)
    ProgressBar pbScanning;
    public ArrayList<StoryData> storyList = new ArrayList<>();
    Toast toast;
    VideoData videoData;
    int videoQuality;
    String processName = "";
    int pictureSize;
    String audioPath = "";
    int progress = 0;
    boolean isStopped = false;
    private VideoDatabase database;
    /**
     * An intent carrying "isNavigate" opens MainActivity only when fetchAllData returns no rows.
     * The progress text is refreshed in every case, even right after navigating.
     */
    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("isNavigate")) {
                if (database.daoAccess().fetchAllData().size() == 0)
                    navigateToMainIfDone();
            }
            updateProgress();
        }
    };

    /**
     * The values come from ForegroundService's static fields, not from the broadcast intent, so
     * the screen shows whatever the service last stored. For example, name "Clip" and progress 40
     * display "Clip\n Processing 40%".
     */
    private void updateProgress() {
        progress = ForegroundService.progress;
        processName = ForegroundService.name;
        tvProgress.setText(processName + "\n Processing " + progress + "%");
        pbScanning.setProgress(progress);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_video_magre;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAds();
        // allowMainThreadQueries is required because fetchAllData runs on the main thread here and
        // in the receiver. fallbackToDestructiveMigration drops the stored rows when the schema
        // version changes.
        database = Room.databaseBuilder(getApplicationContext(),
                VideoDatabase.class, "storyboard_db").fallbackToDestructiveMigration().allowMainThreadQueries().build();
        // Coming back from the notification skips this block, so reopening the screen never
        // inserts a second copy of the running job.
        if (!getIntent().hasExtra("IS_FROM_NOTIFICATION")) {
            readIntentExtras();
            videoData = new VideoData();
            videoData.setCreatedDate(System.currentTimeMillis());
            DbModel model = new DbModel();
            model.setLstAllData(storyList);
            model.setAudioPath(audioPath);
            model.setPictureSizeSelection(pictureSize);
            model.setVideoQualitySelection(videoQuality);
            // The whole job setup is held as one Gson JSON string in the row, so DbModel's fields
            // must stay Gson-serializable.
            videoData.setData(new Gson().toJson(model));
            showProcessingTitle();
            // The count is taken before ProcessVideoTask inserts the new row, so any row found
            // here belongs to an earlier job. The new job is still queued behind it.
            if (database.daoAccess().fetchAllData().size() > 0) {
                toast = Toast.makeText(getApplicationContext(), "One video is under process, once it will be completed next video will be processed.", Toast.LENGTH_LONG);
                toast.show();
            }
            new ProcessVideoTask().execute();

        }
        // The receiver is registered on both launch paths because onDestroy always unregisters it.
        registerReceiver(progressReceiver, new IntentFilter("com.storybord.progress"));
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            tvNotice.setText(getString(R.string.video_merging_is_under_progress_if_you_wish_you_can_exit_from_the_app_you_will_be_notified_once_the_process_is_completed));
        } else {
            tvNotice.setText(R.string.txt_notification_block_msg);
        }

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(progressReceiver);
        if (toast != null)
            toast.cancel();
        super.onDestroy();
    }

    private void readIntentExtras() {
        // This is an unchecked cast, and storyList becomes null if the "list" extra is absent.
        storyList = (ArrayList<StoryData>) getIntent().getSerializableExtra("list");
        audioPath = getIntent().getStringExtra("audioPath");
        videoQuality = getIntent().getIntExtra("videoQuality", 0);
        pictureSize = getIntent().getIntExtra("pictureSize", 0);
    }

    private void showProcessingTitle() {
        tvToolbarTitle.setText(R.string.progressing_video);
    }

    private void initAds() {
        AdUtils.loadInterstitialAd(this);
        AdsHelper.loadInterstitialAd(this);
    }

    @Override
    public void onBackPressed() {
        navigateToMainAndFinish();
        finish();
    }

    private void navigateToMainAndFinish() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchActivity(intent);
        AdUtils.showInterstitialAd(this);
    }

    /**
     * The interstitial is skipped while isStopped is true (set in onStop), so no ad opens while
     * the screen is in the background.
     */
    private void navigateToMainIfDone() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchActivity(intent);
        if (!isStopped) {
            AdsHelper.showInterstitialAd(this);
        }
    }

    @Override
    public void onComplete() {
        initAds();
    }

    /**
     * Running services are matched by fully qualified class name, so at most one startService call
     * is made per check. If ActivityManager is unavailable, nothing is started.
     */
    public void startServiceIfNotRunning(Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        Iterator<ActivityManager.RunningServiceInfo> iterator = activityManager.getRunningServices(Integer.MAX_VALUE)
                .iterator();
        boolean isRunning = false;
        while (iterator.hasNext()) {
            ActivityManager.RunningServiceInfo info = iterator.next();
            if (serviceClass.getName().equals(info.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        if (!isRunning) {
            startService(new Intent(this, serviceClass));
        }
    }

    @Override
    protected void onStart() {
        isStopped = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        return this;
    }

    /**
     * The insert runs off the main thread. onPostExecute then starts the service on the main
     * thread, only after the row has been written.
     */
    private class ProcessVideoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            database.daoAccess().insertOnlySingleData(videoData);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.e("onPostExecute", "onPostExecute");
            startServiceIfNotRunning(ForegroundService.class);
        }

    }
}
