/*
 * Runs onTick and then onFinish on the main thread by reposting one Runnable, which measures the
 * time left against a stop time fixed in start.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A count-down whose length and tick interval can be set before each start.
 */
public abstract class SplashCountDownTimer {
    private long millisInFuture;
    private long interval;
    private long stopTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - System.currentTimeMillis();
            if (left <= 0) {
                onFinish();
            } else {
                onTick(left);
                // Waiting no longer than the time left makes the last post land on the stop time.
                // For example, 2500 ms with 1000 ms ticks gives ticks at 2500, 1500 and 500 left,
                // then finishes.
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public SplashCountDownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Cancels any pending tick first so a restart never runs two chains; the first tick then runs
     * at once, on the calling thread.
     */
    public void start() {
        cancel();
        stopTime = System.currentTimeMillis() + millisInFuture;
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
