package com.android.foundation.ui.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.android.foundation.FNTimestamp;
import com.android.foundation.util.FNTimeUtil;

import java.lang.ref.WeakReference;

/**
 * The app clock. It keeps the server time as an offset from the device's elapsed-time clock, so
 * a device clock change does not move it, and while started it shows the time (optionally with
 * the date) in the time view once a second on the main thread.
 */
public class FNClockTask {

    private static FNClockTask instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Until a server time arrives, the clock follows the device time from when it was created.
     */
    private long serverBase = System.currentTimeMillis();
    private long elapsedBase = SystemClock.elapsedRealtime();
    private boolean showDate;
    private boolean running;
    private WeakReference<TextView> timeView = new WeakReference<>(null);

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running)
                return;
            showTime();
            // Waits until the next whole second: at ...1370 ms the next tick comes 630 ms later.
            handler.postDelayed(this, 1000 - currentTimeMillis() % 1000);
        }
    };

    public static synchronized FNClockTask getInstance() {
        if (instance == null)
            instance = new FNClockTask();
        return instance;
    }

    /** The current time in epoch milliseconds: the server's, once a server time was given. */
    public synchronized long currentTimeMillis() {
        // Built on elapsedRealtime, so changing the device's wall clock does not move this time.
        return serverBase + (SystemClock.elapsedRealtime() - elapsedBase);
    }

    /**
     * Starts ticking. A server time (epoch milliseconds) resets the clock to it; null keeps the
     * clock as it is.
     */
    public void startClock(Long serverTime) {
        // Zero and negative server times are ignored, like null.
        if (serverTime != null && serverTime > 0) {
            synchronized (this) {
                serverBase = serverTime;
                elapsedBase = SystemClock.elapsedRealtime();
            }
        }
        // running and the tick callbacks change only on the main thread. Removing the old tick
        // first keeps a second start from running two tick chains.
        handler.post(() -> {
            handler.removeCallbacks(tick);
            running = true;
            tick.run();
        });
    }

    /** Stops updating the time view; the clock itself keeps the server time. */
    public void stopClock() {
        handler.post(() -> {
            // Posted too, so a stop stays ordered after any pending start.
            running = false;
            handler.removeCallbacks(tick);
        });
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setTimeView(TextView timeView) {
        // Held weakly so the clock does not keep a closed screen's view alive; once that view is
        // gone, ticks skip the update.
        this.timeView = new WeakReference<>(timeView);
    }

    private void showTime() {
        TextView view = timeView.get();
        if (view == null)
            return;
        // The text comes from FNTimeUtil.currentTime rather than straight from this instance.
        FNTimestamp now = FNTimeUtil.currentTime();
        view.setText(showDate ? now.toHeaderFormat() : now.timeString());
    }
}
