package com.android.foundation.bg;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Runs an {@link FNRunnable} repeatedly on the main thread (so it may update views): after an
 * initial delay, then at a fixed interval. It starts paused; pause() stops the runs until the
 * next schedule(), shutDown() ends it for good.
 */
public class FNScheduler {

    /**
     * Once true, schedule() does nothing.
     */
    public boolean isShutDown;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FNRunnable runnable;
    private boolean paused = true;
    private long periodMillis;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (paused || isShutDown)
                return;
            runnable.run();
            // Checked again because the job itself may pause or shut down the scheduler. The next
            // run is timed from the end of this one.
            if (!paused && !isShutDown)
                handler.postDelayed(this, periodMillis);
        }
    };

    public FNScheduler(FNRunnable runnable) {
        this.runnable = runnable;
    }

    public void schedule(int initialDelay, int period, TimeUnit unit) {
        if (isShutDown)
            return;
        // Drops a pending tick so a repeated schedule() does not start a second chain.
        handler.removeCallbacks(tick);
        paused = false;
        // At least 1 ms, so a zero period cannot repost at once and hold the main thread.
        periodMillis = Math.max(1, unit.toMillis(period));
        handler.postDelayed(tick, unit.toMillis(initialDelay));
    }

    public boolean isPause() {
        return paused;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void shutDown() {
        isShutDown = true;
        pause();
    }
}
