/*
 * Lets the user pick a span of a video and cut it out. setVideoURI loads the video; once it is
 * prepared, both seek bars take the duration as their range and a strip of frames is filled in.
 * The two SpanListener instances keep startMs and endMs in step with the bars, and the preview,
 * play icon and spanWatcher share those fields so that only the span plays. Save hands the span in
 * milliseconds to MediaUtils.trimVideo with the callback from setOnTrimVideoListener, which must
 * be set before save is pressed.
 */
package com.cyvelia.storyboard.VideoTrimmer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.VideoTrimmer.listeners.TrimCallback;
import com.cyvelia.storyboard.utils.AppConstants;
import com.cyvelia.storyboard.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows a video with a strip of its frames and two bars for the start and the end of the span to
 * keep. Save cuts that span with ffmpeg into a new file (MediaUtils.trimVideo) and reports to the
 * TrimCallback; cancel closes the screen.
 */
public class VideoTrimmerView extends FrameLayout {

    /**
     * Number of frames asked of extractFrames for the strip under the video.
     */
    private static final int FRAME_COUNT = 10;
    /**
     * trimVideo cuts whole seconds, so a span must be at least one second long.
     */
    private static final int MIN_SPAN_MS = 1000;

    private ZVideoView videoView;
    private ImageView ivPlay;
    private SeekBar sbStart;
    private SeekBar sbEnd;
    private TextView tvSpan;
    private final FramesAdapter framesAdapter = new FramesAdapter();

    private Uri videoUri;
    private TrimCallback trimCallback;
    /**
     * Span bounds in milliseconds, written only by SpanListener; both stay 0 until a bar's
     * progress first changes.
     */
    private int startMs;
    private int endMs;

    /**
     * Pauses the preview once it reaches the end of the span.
     */
    private final Runnable spanWatcher = new Runnable() {
        @Override
        public void run() {
            // Runs every 100 ms while playing, so playback can go up to about 100 ms past endMs
            // before it pauses; once playback has stopped some other way, the chain simply ends.
            if (videoView.getCurrentPosition() >= endMs) {
                pausePreview();
            } else if (videoView.isPlaying()) {
                postDelayed(this, 100);
            }
        }
    };

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the layout to this view is what lets the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_video_trimmer, this, true);
        videoView = findViewById(R.id.vvTrimVideo);
        ivPlay = findViewById(R.id.ivTrimPlay);
        sbStart = findViewById(R.id.sbTrimStart);
        sbEnd = findViewById(R.id.sbTrimEnd);
        tvSpan = findViewById(R.id.tvTrimSpan);
        RecyclerView rvFrames = findViewById(R.id.rvTrimFrames);
        rvFrames.setAdapter(framesAdapter);
        // One listener class serves both bars; the flag decides which bound it moves.
        sbStart.setOnSeekBarChangeListener(new SpanListener(true));
        sbEnd.setOnSeekBarChangeListener(new SpanListener(false));
        ivPlay.setOnClickListener(view -> togglePreview());
        findViewById(R.id.tvTrimSave).setOnClickListener(view -> trim());
        findViewById(R.id.tvTrimCancel).setOnClickListener(view -> {
            // The view's context is cast to Activity, so this view must sit in one; playback stops
            // before the screen closes.
            cancel();
            ((Activity) getContext()).finish();
        });
    }

    public void setOnTrimVideoListener(TrimCallback trimCallback) {
        this.trimCallback = trimCallback;
    }

    public void setVideoURI(Uri videoUri) {
        this.videoUri = videoUri;
        // The listeners are set before the URI so that they are in place when preparation starts;
        // completion pauses so the play icon and watcher reset.
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(mp -> pausePreview());
        videoView.setVideoURI(videoUri);
    }

    /**
     * The whole video is the first span; the frame strip is filled as the frames come in.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();
        // Max is set before progress because a SeekBar clamps progress to its max, and with the
        // old max the end bar could not reach the duration. When the end bar's progress changes,
        // SpanListener runs and writes endMs.
        sbStart.setMax(duration);
        sbEnd.setMax(duration);
        sbStart.setProgress(0);
        sbEnd.setProgress(duration);
        videoView.seekTo(0);
        // getDuration gives -1 when the length is unknown, so no frames are asked for then.
        if (duration > 0) {
            // post runs each add on the view's UI thread, where adapter changes belong; frames are
            // appended in the order they arrive.
            MediaUtils.extractFrames(getContext(), videoUri, FRAME_COUNT, 0, duration,
                    (bitmap, interval) -> post(() -> framesAdapter.add(bitmap)));
        }
    }

    private void togglePreview() {
        if (videoView.isPlaying()) {
            pausePreview();
        } else {
            int position = videoView.getCurrentPosition();
            // Play resumes from where it stopped inside the span; outside it, for example at 9 s
            // with a span of 2–6 s, it jumps back to startMs.
            if (position < startMs || position >= endMs) {
                videoView.seekTo(startMs);
            }
            videoView.start();
            ivPlay.setImageResource(R.drawable.ic_pause_button);
            // Starts the polling that pauses at endMs.
            post(spanWatcher);
        }
    }

    private void pausePreview() {
        // Removing pending runs first keeps a single watcher chain when play is pressed again.
        removeCallbacks(spanWatcher);
        videoView.pause();
        ivPlay.setImageResource(R.drawable.ic_play_button);
    }

    /**
     * Writes the span to a new file in the app's video folder, never over the source.
     */
    private void trim() {
        pausePreview();
        // Example: a span of 3000–3800 ms is 800 ms, under MIN_SPAN_MS, so the callback gets an
        // error and nothing is written.
        if (endMs - startMs < MIN_SPAN_MS) {
            trimCallback.onTrimError();
            return;
        }
        File folder = new File(AppConstants.videosDir);
        // mkdirs also creates missing parent folders, and an existing folder is fine; its result
        // is not checked.
        folder.mkdirs();
        // Only the URI's path part reaches trimVideo, where it is read as a file path.
        MediaUtils.trimVideo(getContext(), videoUri.getPath(), folder.getPath(), startMs, endMs, trimCallback);
    }

    public void cancel() {
        removeCallbacks(spanWatcher);
        videoView.stopPlayback();
    }

    private void showSpan() {
        tvSpan.setText(getContext().getString(R.string.trim_span, formatTime(startMs), formatTime(endMs)));
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        // Minutes, seconds and tenths: 83450 ms gives 83 seconds, so 01:23, and 450 / 100 = 4,
        // giving "01:23.4".
        return String.format(Locale.getDefault(), "%02d:%02d.%d", seconds / 60, seconds % 60, ms % 1000 / 100);
    }

    /**
     * Keeps the start at least MIN_SPAN_MS before the end and shows the new span.
     */
    private class SpanListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean isStart;

        SpanListener(boolean isStart) {
            this.isStart = isStart;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isStart) {
                // setProgress calls this listener again with the clamped value, which then passes
                // the check. Example: end at 5000, start dragged to 4500 is set back to 4000, and
                // the second call stores startMs 4000. The progress > 0 test lets 0 through when
                // the video is under a second, where end minus 1000 is negative.
                if (progress > sbEnd.getProgress() - MIN_SPAN_MS && progress > 0) {
                    seekBar.setProgress(Math.max(0, sbEnd.getProgress() - MIN_SPAN_MS));
                    return;
                }
                startMs = progress;
                // Seeking shows the frame at the new start.
                videoView.seekTo(startMs);
            } else {
                // Mirror of the start case: with start at 3000, an end of 3500 is raised to 4000;
                // the max is let through so a short video can still end at its own end.
                if (progress < sbStart.getProgress() + MIN_SPAN_MS && progress < seekBar.getMax()) {
                    seekBar.setProgress(Math.min(seekBar.getMax(), sbStart.getProgress() + MIN_SPAN_MS));
                    return;
                }
                endMs = progress;
            }
            showSpan();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private static class FramesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Bitmap> frames = new ArrayList<>();

        /**
         * Must run on the UI thread; only the new item is announced, so the strip grows without
         * rebinding the rest.
         */
        void add(Bitmap frame) {
            frames.add(frame);
            notifyItemInserted(frames.size() - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Every frame cell has the app's thumbnail size, and CENTER_CROP fills it whatever the
            // frame's shape.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.thumbWidth, AppConstants.thumbHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The anonymous subclass is needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
