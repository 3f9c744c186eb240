/*
 * STAND-IN for the player engine's controller base: a FrameLayout over the video that inflates its
 * layout (getLayoutId) in p(), holds the control wrapper of its VideoView, and gets each play
 * state from the VideoView.
 */
package xyz.doikki.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import xyz.doikki.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {
    protected a_2 controlWrapper;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        p();
    }

    protected abstract int getLayoutId();

    /** Sets the views up: inflates the layout into this view. */
    protected void p() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    /** Whether to hold playback back for a network warning: none here. */
    public boolean r() {
        return false;
    }

    /** Screen orientation changes: the stand-in has no orientation sensor to report them. */
    protected void w(int orientation) {
    }

    public void setMediaPlayer(VideoView videoView) {
        controlWrapper = new a_2(videoView);
    }

    public abstract void setPlayState(int playState);

    public abstract void setPlayerState(int playerState);
}
