package com.android.foundation.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's executors: a worker pool for {@link FNBgRunnable}s (ordered by their priority) and the
 * main thread for results.
 */
public class FNExecutorProvider {

    private static FNExecutorProvider instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor backgroundExecutor;

    private FNExecutorProvider() {
        // At least two workers, even on a single-core device.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        // Core and maximum sizes are equal, so the pool never grows. The unbounded priority queue
        // holds the rest, which is why only Comparable FNBgRunnables are accepted.
        backgroundExecutor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "FNBg-" + count.incrementAndGet());
            // One below normal so background work yields to the main thread.
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        });
        // Idle workers end after 30 seconds, core ones included.
        backgroundExecutor.allowCoreThreadTimeOut(true);
    }

    public static synchronized FNExecutorProvider instance() {
        if (instance == null)
            instance = new FNExecutorProvider();
        return instance;
    }

    public void executeAsyncTask(FNBgRunnable task) {
        backgroundExecutor.execute(task);
    }

    /** Runs the task on the main thread: at once when already there, else posted. */
    public void executeMainThreadTask(Runnable task) {
        // On the main thread the task runs before this method returns; elsewhere it runs later.
        if (Looper.myLooper() == Looper.getMainLooper())
            task.run();
        else
            mainHandler.post(task);
    }
}
