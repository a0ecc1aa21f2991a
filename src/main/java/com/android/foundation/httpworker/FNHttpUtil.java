/*
 * Builds POST or GET requests and runs each one on a new FNHttpWorker, which is always created and
 * started on the main thread. The returned WorkerFuture stands in for that worker until the main
 * thread makes it. The start runnable and cancel share the volatile cancelled flag and worker
 * field. A latch that opens when the runnable ends lets get wait for the worker to exist.
 * doBackgroundRequest starts its worker through executeOnExecutor instead of execute and discards
 * the Future.
 */
package com.android.foundation.httpworker;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.android.foundation.entity.FNView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Builds requests and runs them on an {@link FNHttpWorker}. Workers are always started on the
 * main thread; the returned Future cancels the worker.
 */
public class FNHttpUtil {

    private FNHttpUtil() {
    }

    public static FNHttpRequest initPostRequest(String actionId, FNView view, List<FNHttpUrl> urls) {
        return new FNHttpRequest(actionId, view, urls, "POST");
    }

    public static FNHttpRequest initPostRequest(Object actionId, FNView view, List<FNHttpUrl> urls) {
        // A non-null id becomes text through String.valueOf, so 42 gives "42"; a null id stays
        // null rather than becoming "null".
        return initPostRequest(actionId == null ? null : String.valueOf(actionId), view, urls);
    }

    public static FNHttpRequest initPostRequest(String actionId, List<FNHttpUrl> urls) {
        return initPostRequest(actionId, null, urls);
    }

    public static FNHttpRequest initPostRequest(String actionId, FNHttpUrl url) {
        return initPostRequest(actionId, null, Collections.singletonList(url));
    }

    public static FNHttpRequest initGetRequest(String actionId, List<FNHttpUrl> urls) {
        return new FNHttpRequest(actionId, null, urls, "GET");
    }

    public static Future<?> doRequest(IHttpCallback callback, FNHttpRequest request) {
        return doRequest(callback, request, true);
    }

    /** Runs the request on a worker that shows a progress bar when showBusy. */
    public static Future<?> doRequest(IHttpCallback callback, FNHttpRequest request, boolean showBusy) {
        return new WorkerFuture().start(callback, request, showBusy, false);
    }

    /** Runs the request quietly: no progress bar, no relogin and no error dialogs. */
    public static void doBackgroundRequest(IHttpCallback callback, FNHttpRequest request) {
        new WorkerFuture().start(callback, request, false, true);
    }

    /**
     * A null future is ignored, so callers may abort a request that was never started.
     */
    public static void abort(Future<?> future) {
        if (future != null)
            future.cancel(true);
    }

    /** A Future over the worker, which may be created a little later on the main thread. */
    private static final class WorkerFuture implements Future<FNHttpResponse> {
        private final CountDownLatch started = new CountDownLatch(1);
        private volatile FNHttpWorker worker;
        private volatile boolean cancelled;

        WorkerFuture start(IHttpCallback callback, IHTTPReq request, boolean showBusy, boolean background) {
            Runnable run = () -> {
                try {
                    if (!cancelled) {
                        worker = new FNHttpWorker(callback, showBusy);
                        if (background)
                            worker.executeOnExecutor(request);
                        else
                            worker.execute(request);
                    }
                } finally {
                    // The latch is counted down in finally, so get is released even when the
                    // request was cancelled first or creating or starting the worker threw.
                    started.countDown();
                }
            };
            // On the main thread the worker starts before start returns; from any other thread it
            // is posted and starts later.
            if (Looper.myLooper() == Looper.getMainLooper())
                run.run();
            else
                new Handler(Looper.getMainLooper()).post(run);
            return this;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // The flag is set before worker is read, so a runnable that has not run yet sees it
            // and makes no worker; with no worker yet this returns true.
            cancelled = true;
            return worker == null || worker.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public boolean isDone() {
            // A worker that is neither made nor cancelled counts as not done.
            return cancelled || (worker != null && worker.getStatus() == AsyncTask.Status.FINISHED);
        }

        @Override
        public FNHttpResponse get() throws InterruptedException, ExecutionException {
            started.await();
            // A null worker after the latch means the runnable skipped creation because cancel
            // came first.
            if (worker == null)
                throw new CancellationException();
            return worker.get();
        }

        @Override
        public FNHttpResponse get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            // The timeout applies to waiting for the worker to exist and again in full to the
            // worker's own get, so the total wait can reach twice the timeout.
            if (!started.await(timeout, unit))
                throw new TimeoutException();
            if (worker == null)
                throw new CancellationException();
            return worker.get(timeout, unit);
        }
    }
}
