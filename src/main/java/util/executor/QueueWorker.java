/*
 * Worker for SequentialExecutor that either runs one given task or, without a task, drains the
 * executor's queue on the calling thread. Every read and write of runState and the queue happens
 * while holding the queue's lock. As a result only one drain loop runs at a time, and the switch
 * back to IDLE happens in the same locked step that finds the queue empty.
 */
package util.executor;

import java.util.logging.Level;

/** Mode 0 drains the executor's queue in order; the other constructor runs one task. */
public final class QueueWorker implements Runnable {
    public final SequentialExecutor executor;
    public final int mode;
    public final Runnable task;

    public QueueWorker(SequentialExecutor executor, int mode) {
        this.executor = executor;
        this.mode = mode;
        this.task = null;
    }

    public QueueWorker(SequentialExecutor executor, Runnable task) {
        this.executor = executor;
        this.mode = 1;
        this.task = task;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
            return;
        }
        synchronized (executor.queue) {
            // A drain that is already running will also pick up anything newly queued, so a second
            // worker returns at once; runSequence counts each drain start.
            if (executor.runState == SequentialExecutor.RUNNING) return;
            executor.runSequence++;
            executor.runState = SequentialExecutor.RUNNING;
        }
        while (true) {
            Runnable next;
            synchronized (executor.queue) {
                next = executor.queue.poll();
                if (next == null) {
                    executor.runState = SequentialExecutor.IDLE;
                    return;
                }
            }
            // A RuntimeException from one task is logged and the loop goes on to the next task, so
            // one failing task does not stop the queue.
            try {
                next.run();
            } catch (RuntimeException e) {
                SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + next, e);
            }
        }
    }
}
