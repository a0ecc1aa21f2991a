package com.android.foundation.bg;

import com.android.foundation.logger.FNExceptionUtil;

/**
 * A repeating job for {@link FNScheduler}; it keeps the parameters it was made with and logs,
 * rather than throws, what execute() throws so the schedule goes on.
 */
public abstract class FNRunnable implements Runnable {

    /**
     * The arguments as passed; an empty array when there were none.
     */
    protected final Object[] params;

    public FNRunnable(Object... params) {
        this.params = params;
    }

    protected abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            FNExceptionUtil.logException(e, true);
        }
    }
}
