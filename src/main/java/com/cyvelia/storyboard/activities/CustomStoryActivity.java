/*
 * Builds a story from clips returned by another screen, previews them back to back in an ExoPlayer
 * with optional looping music, and hands the list on for export. storyData, videoUris and the
 * ConcatenatingMediaSource are parallel: each added clip is appended to all three, and each
 * removal takes the same index out of all three. storyAdapterData is the separate list shown in
 * the recycler view, where consecutive frames share one grouped entry. The playing state of the
 * clip player decides which placeholder views show, and the music is stopped or prepared again
 * alongside it on play, pause, add, delete, stop and destroy.
 */
package com.cyvelia.storyboard.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.adapter.CustomStoryAdapter;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.datalayers.model.StoryAdapterData;
import com.cyvelia.storyboard.datalayers.model.StoryData;
import com.cyvelia.storyboard.utils.AdUtils;
import com.cyvelia.storyboard.utils.DialogHelper;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;

public class CustomStoryActivity extends BaseActivity implements OnCompleteListener {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.rvStoryItem)
    CustomRecyclerView rvStoryItem;

    @BindView(R.id.ivPlay)
    ImageView ivPlay;

    @BindView(R.id.tvText)
    AppCompatTextView tvText;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    /**
     * Built in setupRecyclerView over storyAdapterData; its delete callbacks edit the player and
     * the parallel lists.
     */
    CustomStoryAdapter adapter;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Being constant
     * finals, they can serve as switch case labels.
     */
    private final int audioRequestCode = 106;
    private final int frameRequestCode = 107;

    private SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * Plays the clips one after another as a single timeline. Its child indices line up with
     * videoUris and storyData.
     */
    ConcatenatingMediaSource mediaSource;
    DataSource.Factory dataSourceFactory;
    ExtractorsFactory extractorsFactory;

    /**
     * One entry per clip, carrying path, frame flag and duration, in play order; this list is what
     * export sends on.
     */
    ArrayList<StoryData> storyData = new ArrayList<>();
    /**
     * Entries shown in the recycler view; runs of frames are grouped, so its indices do not match
     * storyData.
     */
    ArrayList<StoryAdapterData> storyAdapterData = new ArrayList<>();
    /**
     * URIs of the clips in play order. indexOf on this list finds which child of mediaSource and
     * which storyData entry to remove.
     */
    ArrayList<Uri> videoUris = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Path of the music chosen in AudioActivity. Null or empty means the story plays without
     * music.
     */
    String audioPath;
    /**
     * Blocks a second AudioActivity from quick repeated taps on ivMusic; onResume clears it.
     */
    boolean audioPickerOpen = false;
    /**
     * Set when onStop pauses a playing story, so onResume plays it again.
     */
    boolean pausedOnStop = false;
    /**
     * Last toast shown, kept so a newer one or onDestroy can cancel it.
     */
    Toast toast;

    @Override
    protected OnCompleteListener getAdCallback() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_custom_story;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initViews();
    }

    /**
     * When storyData is empty, as it is initially, both loops add nothing and the player is
     * prepared with an empty concatenation. Later clips are appended by addVideoFrame.
     */
    private void initPlayer() {
        for (StoryData data : storyData) {
            File file = new File(data.getPath());
            videoUris.add(toUri(file));
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView = findViewById(R.id.player);

        // There are no built-in controls; play and pause go through ivPlay and rlVideoView in
        // onViewClicked.
        playerView.setUseController(false);
        playerView.requestFocus();
        playerView.setPlayer(player);

        // Kept in fields because addVideoFrame builds each new ExtractorMediaSource from the same
        // two factories.
        dataSourceFactory = new DefaultDataSourceFactory(
                this, Util.getUserAgent(this, "storyboard"), bandwidthMeter);

        extractorsFactory = new DefaultExtractorsFactory();

        // The MediaSource represents the media to be played.
        mediaSource = new ConcatenatingMediaSource();
        for (Uri uri : videoUris) {
            ExtractorMediaSource videoSource = new ExtractorMediaSource(uri,
                    dataSourceFactory, extractorsFactory, null, null);
            mediaSource.addMediaSource(videoSource);
        }
        // Prepare the player with the source.
        player.prepare(mediaSource);

        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object o, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // When the last clip ends, setting playWhenReady to false lets
                // updatePlaceholderVisibility show ivPlay again, and the music stops with the
                // clips.
                if (playbackState == Player.STATE_ENDED) {
                    player.setPlayWhenReady(false);
                    updatePlaceholderVisibility();
                    stopAudio();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // A clip that fails stops the story as its end does, so the next tap on ivPlay
                // prepares it again.
                player.setPlayWhenReady(false);
                updatePlaceholderVisibility();
                stopAudio();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    /**
     * initPlayer must run before updatePlaceholderVisibility, which reads playerView and player,
     * and before any adapter callback can touch them.
     */
    private void initViews() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
        setupToolbar();

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        initPlayer();
        setupRecyclerView();

        updatePlaceholderVisibility();
    }

    /**
     * With no clips, the player and play icon are hidden, the hint tvText shows instead, and any
     * music stops.
     */
    private void updatePlaceholderVisibility() {
        if (videoUris.isEmpty()) {
            playerView.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            tvText.setVisibility(View.VISIBLE);
            stopAudio();
        } else {
            playerView.setVisibility(View.VISIBLE);
            // The play icon shows only while the story is not playing.
            ivPlay.setVisibility(player.getPlayWhenReady() ? View.GONE : View.VISIBLE);
            tvText.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        // An anonymous subclass, so the adapter's removal callbacks can reach this activity's
        // player and lists.
        adapter = new CustomStoryAdapter(this, storyAdapterData) {
            @Override
            public void onStoryDeleted(int position) {
                StoryAdapterData data = storyAdapterData.get(position);
                // Only a clip entry is taken out of the player and the parallel lists here. A
                // frame entry just leaves storyAdapterData below.
                if (!data.isFrame()) {
                    // The player is stopped before its source changes. If clips remain it is
                    // prepared again and plays at once, otherwise ivPlay is shown.
                    player.stop();
                    Uri uri = toUri(new File(storyAdapterData.get(position).getPath()));
                    // The index is looked up while the uri is still in videoUris, so the same
                    // position leaves mediaSource and storyData. For example, with clips A, B, C,
                    // deleting B removes index 1 from both, then B from videoUris.
                    mediaSource.removeMediaSource(videoUris.indexOf(uri));
                    storyData.remove(videoUris.indexOf(uri));
                    videoUris.remove(uri);
                    if (!videoUris.isEmpty()) {
                        player.prepare(mediaSource);
                        player.setPlayWhenReady(true);
                        // The music is stopped and then prepared again for the shortened story
                        // when a track is set.
                        stopAudio();
                        if (!TextUtils.isEmpty(audioPath)) {
                            prepareAudio(audioPath);
                        }
                    } else {
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                }
                // storyAdapterData was only read above, so position still points at the deleted
                // entry.
                storyAdapterData.remove(position);
                adapter.notifyDataSetChanged();
                updatePlaceholderVisibility();
            }

            @Override
            public void onFramePathRemoved(String removedPath) {
                // Takes one frame's clip out of the player and both parallel lists by its path, in
                // the same steps as onStoryDeleted, without touching storyAdapterData.
                player.stop();
                Uri uri = toUri(new File(removedPath));
                mediaSource.removeMediaSource(videoUris.indexOf(uri));
                storyData.remove(videoUris.indexOf(uri));
                videoUris.remove(uri);
                if (!videoUris.isEmpty()) {
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);
                    stopAudio();
                    if (!TextUtils.isEmpty(audioPath)) {
                        prepareAudio(audioPath);
                    }
                } else {
                    ivPlay.setVisibility(View.VISIBLE);
                }
                updatePlaceholderVisibility();
            }
        };
        rvStoryItem.setAdapter(adapter);
        // llEmptyViewMain is shown with the white message while the list has no entries.
        rvStoryItem.setEmptyView(llEmptyViewMain);
        rvStoryItem.setEmptyMessage(getResources().getString(R.string.empty_msg_for_recycler_view), false);
        rvStoryItem.setEmptyMessageColor(getResources().getColor(R.color.white));
    }

    /**
     * From API 24 a content URI from the app's FileProvider authority is used, and before that a
     * file URI. Adding and removing both go through here, so a path yields an equal Uri each time,
     * which lets indexOf match it.
     */
    private Uri toUri(File file) {
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.cyvelia.storyboard.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);

        tvToolbarTitle.setText(getString(R.string.custom_story));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back through BaseActivity's onBackPressed, not this
        // class's override, so no interstitial is requested for it.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.fabAdd, R.id.ivDone, R.id.ivMusic, R.id.ivPlay, R.id.rlVideoView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fabAdd:
                openFrameAdder();
                break;
            case R.id.ivDone:
                exportVideo();
                break;
            case R.id.ivMusic:
                // Repeated taps are ignored until onResume clears the flag after the picker
                // returns.
                if (!audioPickerOpen) {
                    audioPickerOpen = true;
                    openAudioPicker();
                    break;
                } else {
                    break;
                }
            case R.id.ivPlay:
            case R.id.rlVideoView:
                // A tap toggles playback. When paused, it prepares the whole concatenation again,
                // starts it and prepares the music. When playing, it pauses the clips and stops
                // the music. With no clips, a tap on a paused player does nothing.
                if (!player.getPlayWhenReady()) {
                    if (!videoUris.isEmpty()) {
                        player.prepare(mediaSource);
                        player.setPlayWhenReady(true);
                        ivPlay.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(audioPath)) {
                            prepareAudio(audioPath);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(audioPath)) {
                        stopAudio();
                    }
                    player.setPlayWhenReady(false);
                    ivPlay.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        // Cleared first so that ivMusic works again after returning from AudioActivity, whatever
        // the result was.
        audioPickerOpen = false;
        super.onResume();
        // A story that onStop paused plays again as a tap on ivPlay starts it, unless a picked
        // clip has already started it.
        if (pausedOnStop && !player.getPlayWhenReady()) {
            onViewClicked(ivPlay);
        }
        pausedOnStop = false;
    }

    private void exportVideo() {
        // Export needs at least two clips. For example, with one clip a toast asks for more, and
        // any earlier toast is cancelled first so the toasts do not queue up.
        if (storyData.size() > 1) {
            DialogHelper.showChooseOptionsDialog(this, (selectedSize, videoQuality) -> CustomStoryActivity.this.startVideoExport(selectedSize, videoQuality));
        } else {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getApplicationContext(), "Please select more than one frame of video", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void startVideoExport(int picSize, int videoQuality) {
        // The music is stopped before moving to the export screen.
        stopAudio();
        Intent intent = new Intent(this, VideoMagreActivity.class);
        // VideoMagreActivity receives the clip list, the chosen size and quality, and the music
        // path, which is null when no track was picked.
        intent.putExtra("list", storyData);
        intent.putExtra("pictureSize", picSize);
        intent.putExtra("videoQuality", videoQuality);
        intent.putExtra("audioPath", audioPath);
        startActivity(intent);
    }

    private void openAudioPicker() {
        Intent intent = new Intent(this, AudioActivity.class);
        startActivityForResult(intent, audioRequestCode);
        // Music stops while the picker is in front; the request code sends its result to
        // onAudioResult.
        stopAudio();
    }

    private void openFrameAdder() {
        Intent intent = new Intent(this, AddFrameAndTitleActivity.class);
        startActivityForResult(intent, frameRequestCode);
        stopAudio();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case audioRequestCode:
                    onAudioResult(data);
                    break;
                case frameRequestCode:
                    onFrameResult(data);
                    break;
            }
        }
    }

    private void onFrameResult(Intent data) {
        String videoPath = data.getStringExtra("videoPath");
        // isFrame defaults to false, and the title stays empty when the extra is absent.
        boolean isFrame = data.getBooleanExtra("isFrame", false);
        String frameTitle = "";
        if (data.hasExtra("title")) {
            frameTitle = data.getStringExtra("title");
        }

        // storyData gets the path, the frame flag and the duration measured from the file.
        // addVideoFrame then appends to videoUris and mediaSource, so the three lists stay the
        // same length.
        storyData.add(new StoryData(videoPath, isFrame, MediaUtils.getVideoDuration(new File(videoPath), this)));
        addVideoFrame(videoPath);
        addStoryItem(videoPath, isFrame, frameTitle);

        adapter.notifyDataSetChanged();
    }

    /**
     * A clip always gets its own entry. A frame joins the last entry when that is a frame group,
     * otherwise it starts a new group. For example, frame, frame, clip, frame gives a group of 2,
     * then the clip, then a group of 1.
     */
    private void addStoryItem(String videoPath, boolean isFrame, String title) {
        if (!isFrame) {
            storyAdapterData.add(new StoryAdapterData(videoPath, isFrame, title));
        } else {
            if (storyAdapterData.isEmpty()) {
                ArrayList<String> lstFramePath = new ArrayList<>();
                lstFramePath.add(videoPath);
                storyAdapterData.add(new StoryAdapterData(lstFramePath, isFrame));
            } else {

                int lastIndex = storyAdapterData.size() - 1;
                StoryAdapterData adapterData = storyAdapterData.get(lastIndex);
                if (adapterData.isFrame()) {
                    adapterData.getLstPath().add(videoPath);
                } else {

                    ArrayList<String> lstFramePath = new ArrayList<>();
                    lstFramePath.add(videoPath);
                    storyAdapterData.add(new StoryAdapterData(lstFramePath, isFrame));
                }
            }
        }
    }

    /**
     * Each added clip prepares the whole concatenation again and starts playing at once, with the
     * music when a track is set.
     */
    private void addVideoFrame(String videoPath) {
        Uri uri = toUri(new File(videoPath));
        videoUris.add(uri);
        // This runs before playWhenReady is set, so it may show ivPlay. That is why ivPlay is
        // hidden explicitly after playback starts.
        updatePlaceholderVisibility();
        ExtractorMediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory,
                extractorsFactory, null, null);
        mediaSource.addMediaSource(videoSource);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        ivPlay.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(audioPath)) {
            prepareAudio(audioPath);
        }
    }

    private void onAudioResult(Intent data) {
        // The extra's key is read from a string resource, and the player is stopped once a new
        // track is chosen.
        audioPath = data.getStringExtra(getString(R.string.audioPath));
        player.stop();
    }

    @Override
    protected void onDestroy() {
        // Music stops before the players are released, and the toast is cancelled so it does not
        // outlive the activity.
        stopAudio();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        player.release();
        if (toast != null) {
            toast.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAudio();
        // The clips pause with the music.
        pausedOnStop = player.getPlayWhenReady();
        // The flag is read before playWhenReady is cleared, so it records whether the story was
        // playing.
        player.setPlayWhenReady(false);
    }

    /**
     * An existing MediaPlayer is reset and reused, otherwise a new one is created. Any exception
     * is printed and swallowed, and the story then plays without music.
     */
    private void prepareAudio(String audioPath) {

        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();

            mediaPlayer.setDataSource(audioPath);
            // The stream type is set before prepare, because MediaPlayer requires it at that
            // point.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(mp -> CustomStoryActivity.this.onAudioPrepared(mp));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the music and loops it, so a track shorter than the story keeps playing.
     */
    private void onAudioPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }

    /**
     * Only a playing MediaPlayer is paused, released and dropped. A prepared but idle one is kept
     * for prepareAudio to reset. An IllegalStateException is printed and ignored.
     */
    public void stopAudio() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }
    @Override
    public void onBackPressed() {
        // The interstitial is requested before the activity goes back.
        AdUtils.showInterstitialAd(this);
        super.onBackPressed();
    }
}
