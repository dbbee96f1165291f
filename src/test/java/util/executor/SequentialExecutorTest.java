/*
 * Checks SequentialExecutor over a backing executor that only collects submitted runnables, so the
 * test decides when the drain runs. Tasks added while a drain is pending share a single submission
 * and run in order. A failing task is logged and the tasks after it still run. A rejected
 * submission is thrown back to the caller and its task is removed from the queue.
 */
package util.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class SequentialExecutorTest {
    final ArrayDeque<Runnable> submitted = new ArrayDeque<>();
    /**
     * submitted::add records the runnable instead of running it; polling and running it plays the
     * part of the backing thread.
     */
    final SequentialExecutor executor = new SequentialExecutor(submitted::add);
    final List<String> ran = new ArrayList<>();

    @Test
    public void tasksRunOneAtATimeInOrder() {
        executor.execute(() -> ran.add("a"));
        executor.execute(() -> ran.add("b"));
        executor.execute(() -> ran.add("c"));
        // Three tasks give one submission: later tasks join the queue behind the pending drain
        // instead of submitting again.
        assertEquals(1, submitted.size());
        submitted.poll().run();
        assertEquals(List.of("a", "b", "c"), ran);
        // Once the drain empties the queue the executor is IDLE again, so the next execute submits
        // a fresh drain.
        assertEquals(SequentialExecutor.IDLE, executor.runState);
        executor.execute(() -> ran.add("d"));
        assertEquals(1, submitted.size());
        submitted.poll().run();
        assertEquals(List.of("a", "b", "c", "d"), ran);
    }

    @Test
    public void failingTaskIsLoggedAndTheNextRuns() {
        List<LogRecord> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler goes on the static logger and is removed in finally, so it does not leak
        // into other tests.
        SequentialExecutor.logger.addHandler(handler);
        try {
            executor.execute(() -> {
                throw new IllegalStateException("broken");
            });
            executor.execute(() -> ran.add("next"));
            submitted.poll().run();
        } finally {
            SequentialExecutor.logger.removeHandler(handler);
        }
        // The failure stops neither the drain nor the next task, and it yields exactly one log
        // record that carries the thrown exception.
        assertEquals(List.of("next"), ran);
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).getThrown() instanceof IllegalStateException);
    }

    @Test
    public void rejectionIsThrownBackAndTheTaskDropped() {
        // Every submission is refused, so execute itself throws.
        SequentialExecutor rejecting = new SequentialExecutor(task -> {
            throw new RejectedExecutionException("full");
        });
        assertThrows(RejectedExecutionException.class, () -> rejecting.execute(() -> ran.add("x")));
        // The rejected task neither stays queued nor runs.
        assertTrue(rejecting.queue.isEmpty());
        assertTrue(ran.isEmpty());
    }
}
