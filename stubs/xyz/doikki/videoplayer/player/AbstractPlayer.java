/*
 * STAND-IN for the player engine's player base (the engine is not served under the names the app
 * uses): no decoding. It opens the data source with its headers on a worker thread and reports
 * prepared or error on the main thread, then keeps the play position by the clock and the speed.
 * The duration of what it never decodes is unknown: 0.
 */
package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public abstract class AbstractPlayer {
    /** What a player reports to its VideoView. */
    public interface PlayerEventListener {
        void onPrepared();

        void onError();

        void onCompletion();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final Context context;
    private PlayerEventListener listener;
    private String url;
    private Map<String, String> headers;
    private volatile boolean released;
    private boolean playing;
    private long position;
    private long startedAt;
    private float speed = 1f;

    public AbstractPlayer(Context context) {
        this.context = context;
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    /** Sets the data source: the URL and the request headers. */
    public void n(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Sets the player's options before the data source is handed on; the base has none. */
    public void w() {
    }

    public void prepareAsync() {
        new Thread(() -> {
            boolean opened;
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (connection instanceof HttpURLConnection) {
                    // Only an HTTP status of 400 or above, or an exception while connecting,
                    // counts as an error here; a real player also fails on a stream it cannot
                    // decode.
                    opened = ((HttpURLConnection) connection).getResponseCode() < 400;
                    ((HttpURLConnection) connection).disconnect();
                } else {
                    connection.getInputStream().close();
                    opened = true;
                }
            } catch (Exception e) {
                opened = false;
            }
            boolean result = opened;
            MAIN.post(() -> {
                if (!released) {
                    if (result) {
                        listener.onPrepared();
                    } else {
                        listener.onError();
                    }
                }
            });
        }).start();
    }

    public void start() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        // The position keeps growing with the clock times the speed and has no end, so this player
        // never calls onCompletion, unlike a real player, which reports it when the media ends.
        return playing ? position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : position;
    }

    public long getDuration() {
        return 0;
    }

    public void seekTo(long time) {
        position = Math.max(0, time);
        startedAt = SystemClock.uptimeMillis();
    }

    public void setSpeed(float speed) {
        seekTo(getCurrentPosition());
        this.speed = speed;
    }

    public void release() {
        released = true;
        playing = false;
    }
}
