package com.dalnomex.tools.videoedit.weight.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {
    public boolean b0;
    public IMediaPlayer h;
    public InfoHudViewHolder C;
    /** Current and target state: 0 idle, 3 playing, 4 paused. */
    public int e, f;
    public Context x;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        x = context.getApplicationContext();
    }

    public void setVideoPath(String path) {
        e(false);
        h = new IjkMediaPlayer();
        h.setDataSource(path);
        h.prepareAsync();
    }

    public void setHudView(TableLayout table) {
        C = new InfoHudViewHolder(table);
        C.setMediaPlayer(h);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        h.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        h.setOnCompletionListener(listener);
    }

    public void start() {
        if (h != null) h.start();
        e = f = 3;
    }

    public void pause() {
        if (h != null) h.pause();
        e = f = 4;
    }

    public boolean isPlaying() {
        return h != null && h.isPlaying();
    }

    public void seekTo(long msec) {
        if (h != null) h.seekTo(msec);
    }

    public void e(boolean clearTargetState) {
        if (h == null) return;
        h.release();
        h = null;
        e = 0;
        if (clearTargetState) f = 0;
    }
}
