/*
 * Holds at most one IjkMediaPlayer inside a layout, with the play state kept in two ints.
 * setVideoPath swaps in a new player and prepares it asynchronously; the listener setters and
 * setHudView act on whichever player exists at that call, so they must follow setVideoPath. start,
 * pause and seekTo skip a missing player.
 */
package com.dalnomex.tools.videoedit.weight.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {
    public boolean enableBackgroundPlay;
    public IMediaPlayer mediaPlayer;
    public InfoHudViewHolder hudViewHolder;
    /** 0 idle, 3 playing, 4 paused. */
    public int currentState, targetState;
    public Context appContext;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
    }

    public void setVideoPath(String path) {
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDataSource(path);
        // Returns before the media is ready; work that needs it belongs in the prepared listener.
        mediaPlayer.prepareAsync();
    }

    public void setHudView(TableLayout table) {
        hudViewHolder = new InfoHudViewHolder(table);
        // Gets the current player, possibly null; a later setVideoPath does not update it.
        hudViewHolder.setMediaPlayer(mediaPlayer);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        // Throws NullPointerException if no player exists yet.
        mediaPlayer.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
        // Both states are recorded even when there is no player.
        currentState = targetState = 3;
    }

    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
        currentState = targetState = 4;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (mediaPlayer != null) mediaPlayer.seekTo(msec);
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer == null) return;
        mediaPlayer.release();
        mediaPlayer = null;
        currentState = 0;
        // setVideoPath passes false, keeping targetState across the swap.
        if (clearTargetState) targetState = 0;
    }
}
