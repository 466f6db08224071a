package com.dalnomex.tools.videoedit.weight.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video preview: owns the player of one file and keeps its state.
 */
public class IjkVideoView extends FrameLayout {
    private static final int IDLE = 0, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5;
    /** Whether the player goes on in the background when the screen closes. */
    public boolean b0;
    public IMediaPlayer h;
    public InfoHudViewHolder C;
    /** Current and target state. */
    public int e, f;
    public Context x;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        x = context.getApplicationContext();
    }

    public void setVideoPath(String path) {
        e(false);
        h = new IjkMediaPlayer();
        h.setOnPreparedListener(mp -> {
            e = PREPARED;
            if (onPrepared != null) onPrepared.onPrepared(mp);
        });
        h.setOnCompletionListener(mp -> {
            e = f = COMPLETED;
            if (onCompletion != null) onCompletion.onCompletion(mp);
        });
        if (C != null) C.setMediaPlayer(h);
        h.setDataSource(path);
        h.prepareAsync();
    }

    public void setHudView(TableLayout table) {
        C = new InfoHudViewHolder(table);
        C.setMediaPlayer(h);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    private boolean isInPlaybackState() {
        return h != null && e >= PREPARED;
    }

    public void start() {
        if (isInPlaybackState()) {
            h.start();
            e = PLAYING;
        }
        f = PLAYING;
    }

    public void pause() {
        if (isPlaying()) {
            h.pause();
            e = PAUSED;
        }
        f = PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && h.isPlaying();
    }

    public void seekTo(long msec) {
        if (isInPlaybackState()) h.seekTo(msec);
    }

    /** Releases the player; with clearTargetState the wish to play goes too. */
    public void e(boolean clearTargetState) {
        if (h == null) return;
        h.release();
        h = null;
        e = IDLE;
        if (clearTargetState) f = IDLE;
    }
}
