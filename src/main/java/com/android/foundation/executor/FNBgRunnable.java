package com.android.foundation.executor;

import com.android.foundation.logger.FNExceptionUtil;

/**
 * Background work for {@link FNExecutorProvider#executeAsyncTask}: execute() then postExecute()
 * run on a worker thread; with showBusy, onBusy(true) and onBusy(false) are posted to the main
 * thread around them. Queued tasks of a higher priority start first, then the lower rank.
 */
public abstract class FNBgRunnable implements Runnable, Comparable<FNBgRunnable> {

    private final ExecutorPriority priority;
    private final int rank;
    private final boolean showBusy;

    public FNBgRunnable(ExecutorPriority priority, int rank, boolean showBusy) {
        this.priority = priority;
        this.rank = rank;
        this.showBusy = showBusy;
    }

    protected abstract void execute();

    protected abstract void onBusy(boolean isBusy);

    /** Runs on the worker thread after execute(). */
    protected void postExecute() {
    }

    @Override
    public final void run() {
        if (showBusy)
            FNExecutorProvider.instance().executeMainThreadTask(() -> onBusy(true));
        try {
            execute();
            postExecute();
        } catch (Exception e) {
            // A failing execute skips postExecute and is logged rather than thrown into the pool.
            FNExceptionUtil.logException(e, true);
        } finally {
            // In finally, so the busy indicator is cleared even after a failure.
            if (showBusy)
                FNExecutorProvider.instance().executeMainThreadTask(() -> onBusy(false));
        }
    }

    @Override
    public int compareTo(FNBgRunnable other) {
        // The arguments are swapped so a higher ordinal sorts first, since the queue takes the
        // least element first. Equal priorities run the lower rank first; equal rank too leaves
        // the order open.
        int byPriority = Integer.compare(other.priorityLevel(), priorityLevel());
        return byPriority != 0 ? byPriority : Integer.compare(rank, other.rank);
    }

    private int priorityLevel() {
        // A null priority counts as LOW.
        return priority != null ? priority.ordinal() : 0;
    }
}
