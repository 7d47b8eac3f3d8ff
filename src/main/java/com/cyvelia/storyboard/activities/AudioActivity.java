/*
 * Lists every .mp3 file on external storage and lets the user play one track at a time and pick
 * one to return to the calling screen. onCreate starts LoadMusicTask, which walks the storage tree
 * off the main thread into scannedList, then hands the rows to musicList and the adapter on the
 * main thread. The adapter's play and check callbacks change per-row flags and share one
 * MediaPlayer through playAudio and releasePlayer. Done puts the picked name and path on the
 * launching intent as the result. Pause, back and Done all release the player.
 */
package com.cyvelia.storyboard.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.adapter.MusicAdapter;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.datalayers.model.MusicModel;
import com.cyvelia.storyboard.utils.AdUtils;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AudioActivity extends BaseActivity implements OnCompleteListener {

    @BindView(R.id.icBack)
    AppCompatImageView icBack;
    @BindView(R.id.tvVideoText)
    AppCompatTextView tvVideoText;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rvAudio)
    CustomRecyclerView rvAudio;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivNoImage;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    /**
     * The adapter's rows. LoadMusicTask fills scannedList on a background thread, and
     * onPostExecute moves it here on the main thread and tells the adapter.
     */
    ArrayList<MusicModel> musicList = new ArrayList<>();
    /**
     * Written only by scanMusicFiles inside doInBackground, and read on the main thread only in
     * onPostExecute, once the walk has ended.
     */
    ArrayList<MusicModel> scannedList = new ArrayList<>();
    /**
     * Root of the scan, read once when the activity object is built.
     */
    String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Both are set together by onMusicChecked. A null or empty selectedPath means nothing is
     * picked, so Done closes without setting a result.
     */
    String selectedPath, selectedAudioName;
    private MusicAdapter musicAdapter;
    /**
     * Created on first use by playAudio and set back to null by releasePlayer after a release.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_audio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.loadBannerAd(rlAds, AudioActivity.this);
        AdUtils.loadInterstitialAd(AudioActivity.this);
        // The scan starts before setupViews, but onPostExecute is posted to the main thread, which
        // is still busy in onCreate. So setupAdapter always assigns musicAdapter before
        // onPostExecute touches it.
        new LoadMusicTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        setupViews();
    }

    private void setupViews() {
        setupAdapter();
    }

    private void setupAdapter() {
        musicAdapter = new MusicAdapter(musicList, this) {
            @Override
            public void onPlayClick(int position, MusicModel item) {

                // Stops the current track first, so two tracks never sound together.
                releasePlayer();
                // Rows are matched by identity. Tapping the row that is playing only clears its
                // flag, so nothing plays. Tapping any other row sets its flag and starts its file,
                // and every other row is cleared.
                for (MusicModel model : musicList) {
                    if (model == item) {
                        if (item.isAudioPlayPause()) {
                            model.setAudioPlayPause(false);
                        } else {
                            model.setAudioPlayPause(true);
                            playAudio(item.getPath());
                        }
                    } else {
                        model.setAudioPlayPause(false);
                    }
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onMusicChecked(int position, MusicModel item, RadioButton radioButton) {

                // Single choice: the tapped row is selected and its name and path are kept, and
                // every other row is deselected, so the radio buttons act as one group.
                for (MusicModel model : musicList) {
                    if (model == item) {
                        model.setSelect(true);
                        selectedAudioName = model.getAudio();
                        selectedPath = model.getPath();
                    } else {
                        model.setSelect(false);

                    }
                    notifyDataSetChanged();
                }
            }
        };
        rvAudio.setEmptyView(llEmptyViewMain);
        // Blank empty-view text while the scan runs. onPostExecute swaps in the no-music message
        // and icon.
        rvAudio.setEmptyData( "", "", true);
        rvAudio.setAdapter(musicAdapter);
        rvAudio.setEmptyViewColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        releasePlayer();
        super.onPause();
    }

    // Walks the directory tree and collects every mp3 file found
    private void scanMusicFiles(File parentDirectory) {
        // listFiles returns null for a folder that can't be read, and that folder is skipped.
        File[] files = parentDirectory.listFiles();
        if (files != null)
            for (File child : files) {
                if (child != null) {
                    if (child.isDirectory())
                        scanMusicFiles(child);
                    else {
                        // Only these two exact spellings match, so a file named "a.Mp3" is not
                        // listed.
                        if (child.getAbsolutePath().endsWith(".mp3") || child.getAbsolutePath().endsWith(".MP3")) {
                            // Each hit goes in at the front, but the sort below decides the final
                            // order.
                            scannedList.add(0, new MusicModel(child.getName(), child.getAbsolutePath(), child.length(), false, false,child.lastModified()));
                        }

                    }
                }
            }

        // Runs at the end of every recursive call, so the list is re-sorted at each folder level.
        // The last sort, at the root call, gives the order shown, using the comparator MusicModel
        // supplies.
        Collections.sort(scannedList, MusicModel.sortBySize);
    }

    @OnClick({R.id.icBack, R.id.ivDone})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.ivDone:
                // Without a pick, the screen closes with no result set, so the caller gets
                // RESULT_CANCELED.
                if (!TextUtils.isEmpty(selectedPath)) {
                    // The result reuses the intent that started this screen, so its original
                    // extras go back as well. The keys are string resources the caller must read
                    // with the same ids.
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra(getString(R.string.audioName), selectedAudioName);
                    returnIntent.putExtra(getString(R.string.audioPath), selectedPath);
                    setResult(Activity.RESULT_OK, returnIntent);
                    releasePlayer();
                    finish();
                } else {
                    finish();
                }
                break;

        }
    }


    public void releasePlayer() {
        try {
            // Only a player that is playing is stopped, released and dropped. A player that isn't
            // playing is kept, and playAudio resets and reuses it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // Releases the player before the screen is left.
        releasePlayer();
        super.onBackPressed();
    }


    /**
     * Reuses the existing player if there is one, reset first, since a track that failed leaves it
     * in its error state. prepare() is synchronous and runs on the UI thread. Any failure is
     * logged, and playback does not start.
     */
    private void playAudio(String item) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(item);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            // Start and looping happen in this callback, so a started track repeats until
            // releasePlayer stops it.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer = mp;
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete() {
        // Reloads the banner whenever the ad callback reports completion.
        AdUtils.loadBannerAd(rlAds, AudioActivity.this);
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        return this;
    }

    private class LoadMusicTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The full recursive walk of storage runs here, off the main thread.
            scanMusicFiles(new File(storageDirectory));
            return null;
        }

        @Override
        protected void onPostExecute(Void arg) {
            // Appends to musicList, which is still empty because the task runs once per onCreate.
            musicList.addAll(scannedList);
            musicAdapter.notifyDataSetChanged();
            // Sets the no-music message and icon, which the empty view shows when no file was
            // found.
            rvAudio.setEmptyDataWithImage(getString(R.string.emty_music), "", R.drawable.ic_music, false);
            super.onPostExecute(arg);
        }
    }
}
