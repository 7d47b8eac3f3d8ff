/*
 * Plays a finished video file in ExoPlayer with a single custom play/pause button, and lets the
 * user share the file or leave. The "path" extra becomes a content URI on Android N and later and
 * a file URI below that. It is wrapped in a ConcatenatingMediaSource, prepared, and played
 * automatically. isPlaybackEnded is shared by the player listener, onResume and the play button:
 * once playback ends or fails, the source must be prepared again before it can play. The player
 * pauses in onStop, resumes in onResume and is released in onDestroy.
 */
package com.cyvelia.storyboard.activities;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.utils.AdUtils;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.File;

public class VideoPreviewActivity extends BaseActivity implements OnCompleteListener, VideoRendererEventListener {

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;
    /**
     * Must be present in the intent: initPlayer builds a File from it directly.
     */
    String videoPath;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * Kept as a field so onResume and the play button can prepare the same source again after
     * playback ends.
     */
    ConcatenatingMediaSource mediaSource;
    /**
     * True from STATE_ENDED or a player error until the next prepare call.
     */
    boolean isPlaybackEnded = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentPath();
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, this);
        initPlayer();
    }

    private void initPlayer() {
        Uri mediaUri = getVideoUri(new File(videoPath));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView = findViewById(R.id.player);
        // The built-in controller is hidden, so ivPlayPause is the only playback control.
        playerView.setUseController(false);
        playerView.requestFocus();
        playerView.setPlayer(player);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "storyboard"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        mediaSource = new ConcatenatingMediaSource();

        // The null handler and listener mean no extractor load events are reported.
        ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource(mediaUri, dataSourceFactory, extractorsFactory, null, null);
        mediaSource.addMediaSource(extractorMediaSource);
        player.prepare(mediaSource);
        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Clearing playWhenReady makes the play button read the player as paused. The flag
                // makes the next play re-prepare the source, which starts it from the beginning.
                if (playbackState == Player.STATE_ENDED) {
                    updatePlayPauseIcon(false);
                    player.setPlayWhenReady(false);
                    isPlaybackEnded = true;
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
                // A clip that fails stops as an ended one does, with the play icon.
                updatePlayPauseIcon(false);
                player.setPlayWhenReady(false);
                isPlaybackEnded = true;
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
        // Playback starts as soon as preparation finishes, and the icon is switched to pause
        // immediately to match.
        player.setPlayWhenReady(true);
        updatePlayPauseIcon(true);
        // The activity is registered as the video debug listener, but all of its callbacks are
        // empty.
        player.setVideoDebugListener(this);
    }

    private Uri getVideoUri(File file) {
        Uri uri;
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under a path that provider exposes, or getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    this,
                    "com.cyvelia.storyboard.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }


    private void readIntentPath() {
        videoPath = getIntent().getStringExtra("path");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when the flag is still false, so that first
        // pass only resumes playback. After playback has ended, returning to the screen replays
        // the video from the start.
        if (isPlaybackEnded) {
            isPlaybackEnded = false;
            player.prepare(mediaSource);
        }
        updatePlayPauseIcon(true);
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {

        // This only pauses; the player stays alive until onDestroy so onResume can continue.
        player.setPlayWhenReady(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // After release, the player cannot be used again.
        player.stop();
        player.release();
        super.onDestroy();
    }


    @OnClick({R.id.cancelBtn, R.id.finishBtn, R.id.ivPlayPause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                // Calls the superclass directly, bypassing this class's onBackPressed, so Cancel
                // shows no interstitial.
                super.onBackPressed();
                break;
            case R.id.finishBtn:
                MediaUtils.shareVideo(this, new File(videoPath));
                break;
            case R.id.ivPlayPause:
                // The toggle is driven by playWhenReady. After playback ends that flag is already
                // false, so a tap re-prepares the source and plays it from the start.
                if (!player.getPlayWhenReady()) {
                    if (isPlaybackEnded) {
                        isPlaybackEnded = false;
                        player.prepare(mediaSource);
                    }
                    updatePlayPauseIcon(true);
                    player.setPlayWhenReady(true);
                } else {
                    updatePlayPauseIcon(false);
                    player.setPlayWhenReady(false);
                }
                break;
        }
    }

    private void updatePlayPauseIcon(boolean isPlaying) {
        ivPlayPause.setImageResource(isPlaying ? R.drawable.ic_pause_button : R.drawable.ic_play_button);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the activity is popped.
        AdUtils.showInterstitialAd(this);
        super.onBackPressed();
    }

    /**
     * Runs as the OnCompleteListener returned from getAdCallback and reloads both ads.
     */
    @Override
    public void onComplete() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        return this;
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }
}
