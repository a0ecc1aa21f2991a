package com.android.foundation.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Background work runs off the main thread and its results come back on it. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void bgRunnableRunsOffMainAndPostsBusyStateToMain() throws Exception {
        Thread main = Thread.currentThread();
        List<String> onMain = new CopyOnWriteArrayList<>();
        Thread[] worker = new Thread[1];
        FNExecutorProvider.instance().executeAsyncTask(new FNBgRunnable(ExecutorPriority.MEDIUM, 1, true) {
            @Override
            protected void execute() {
                worker[0] = Thread.currentThread();
            }

            @Override
            protected void postExecute() {
                FNExecutorProvider.instance().executeMainThreadTask(() -> record("result"));
            }

            @Override
            protected void onBusy(boolean isBusy) {
                record("busy " + isBusy);
            }

            private void record(String step) {
                onMain.add(Thread.currentThread() == main ? step : step + " off main");
            }
        });
        waitFor(() -> onMain.size() == 3);
        assertEquals(List.of("busy true", "result", "busy false"), onMain);
        assertNotSame(main, worker[0]);
    }

    @Test
    public void asyncTaskHandsItsResultToMain() throws Exception {
        Thread main = Thread.currentThread();
        Thread[] ran = new Thread[2];
        Object[] result = new Object[1];
        FNAsyncTask.start(new FNAsyncTask.IAsyncTaskCallback() {
            @Override
            public Object onExecute(Object... params) {
                ran[0] = Thread.currentThread();
                return "done";
            }

            @Override
            public void postExecute(Object value) {
                ran[1] = Thread.currentThread();
                result[0] = value;
            }
        }, false);
        waitFor(() -> result[0] != null);
        assertEquals("done", result[0]);
        assertNotSame(main, ran[0]);
        assertSame(main, ran[1]);
    }
}
