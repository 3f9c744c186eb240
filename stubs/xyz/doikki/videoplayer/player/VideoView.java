/*
 * STAND-IN for the player engine's video view: a FrameLayout holding the render view and the
 * controller. It makes its player through the factory it is given (or the global configuration's),
 * hands it the URL and headers, and reports each play state to its controller. No decoding: see
 * AbstractPlayer.
 */
package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class VideoView extends FrameLayout implements AbstractPlayer.PlayerEventListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;

    private PlayerFactory playerFactory = h_2.getConfig().playerFactory;
    private h.a.a.d.c_2 renderViewFactory;
    private BaseVideoController controller;
    private AbstractPlayer player;
    private View renderView;
    private String url;
    private Map<String, String> headers;
    private long skipPosition;
    private int state = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
    }

    /**
     * The attributes are ignored here, unlike the engine's view, which reads its styled attributes
     * such as looping and audio focus.
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
    }

    public void setRenderViewFactory(h.a.a.d.c_2 renderViewFactory) {
        this.renderViewFactory = renderViewFactory;
    }

    /** The stand-in shows no picture to scale. */
    public void setScreenScaleType(int screenScaleType) {
    }

    public void setVideoController(BaseVideoController controller) {
        removeView(this.controller);
        this.controller = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Starts playing at this position (ms) once prepared. */
    public void y(int position) {
        skipPosition = position;
    }

    public void start() {
        if (state == STATE_PAUSED) {
            s();
            return;
        }
        // Any state but paused, playing included, rebuilds the player from scratch here; the
        // engine's view resumes an already prepared player instead.
        q();
        player = playerFactory.createPlayer(getContext());
        player.setPlayerEventListener(this);
        player.w();
        player.n(url, headers);
        // With no render view factory set, no view is added here, where the engine's view falls
        // back to the one in its global configuration.
        if (renderViewFactory != null) {
            renderView = renderViewFactory.a(getContext());
            addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        player.prepareAsync();
        setState(STATE_PREPARING);
    }

    @Override
    public void onPrepared() {
        setState(STATE_PREPARED);
        player.start();
        if (skipPosition > 0) {
            player.seekTo(skipPosition);
            skipPosition = 0;
        }
        setState(STATE_PLAYING);
    }

    @Override
    public void onError() {
        setState(STATE_ERROR);
    }

    @Override
    public void onCompletion() {
        if (player != null) {
            player.pause();
        }
        setState(STATE_PLAYBACK_COMPLETED);
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Resumes a paused player. */
    public void s() {
        if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    /** Releases the player and its render view. */
    public void q() {
        if (player != null) {
            player.release();
            player = null;
            removeView(renderView);
            renderView = null;
            setState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    private void setState(int state) {
        this.state = state;
        setKeepScreenOn(state == STATE_PLAYING);
        if (controller != null) {
            controller.setPlayState(state);
        }
    }
}
