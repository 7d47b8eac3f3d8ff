// Stand-in for ExoPlayer 2's SimpleExoPlayer (com.google.android.exoplayer2, not served): it takes the
// media source, reports the player states to its listeners and honours playWhenReady, but decodes and
// shows nothing. Prepared, it is ready at once; playing, it runs the clock for the length the sources'
// metadata gives and then ends. Listener calls run on the main thread.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable ready = () -> setState(STATE_READY);
    private final Runnable end = () -> setState(STATE_ENDED);
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long remainingMs;
    private long playingSince;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    /**
     * Starts again from the beginning of the source: buffering now, ready on the next message.
     */
    @Override
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        handler.removeCallbacks(ready);
        handler.removeCallbacks(end);
        setState(STATE_BUFFERING);
        remainingMs = mediaSource.getDurationMs(context);
        handler.post(ready);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        pauseClock();
        this.playWhenReady = playWhenReady;
        startClock();
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void stop() {
        handler.removeCallbacks(ready);
        handler.removeCallbacks(end);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
        mediaSource = null;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        pauseClock();
        state = newState;
        startClock();
        notifyState();
    }

    private void startClock() {
        if (playWhenReady && state == STATE_READY) {
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(end, remainingMs);
        }
    }

    private void pauseClock() {
        if (playWhenReady && state == STATE_READY) {
            handler.removeCallbacks(end);
            remainingMs = Math.max(0, remainingMs - (SystemClock.uptimeMillis() - playingSince));
        }
    }

    private void notifyState() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
