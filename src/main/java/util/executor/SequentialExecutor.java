package util.executor;

import com.bumptech.glide.d_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

/**
 * Executor ensuring that all Runnables submitted are executed in order, using the provided {@link
 * Executor}, and sequentially such that no two will ever be running at the same time.
 *
 * <p>Tasks submitted to {@link #execute(Runnable)} are executed in FIFO order.
 */
public final class SequentialExecutor implements Executor {
  /**
   * execute only ever sets QUEUING and QUEUED; while the state is QUEUED or RUNNING, new tasks go
   * straight into the queue without another submission to the delegate.
   */
  static final int IDLE = 1;
  static final int QUEUING = 2;
  static final int QUEUED = 3;
  static final int RUNNING = 4;

  public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());

  public final Executor delegate;

  public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

  public int runState = IDLE;

  public long runSequence = 0;

  public final QueueWorker worker = new QueueWorker(this, 0);

  public SequentialExecutor(Executor delegate) {
    d_2.j(delegate);
    this.delegate = delegate;
  }

  /**
   * @param task the task to execute
   */
  @Override
  public void execute(Runnable task) {
    d_2.j(task);
    long oldRunSequence;
    Runnable submittedTask;
    synchronized (queue) {
      // gain the lock
      if (runState == RUNNING || runState == QUEUED) {
        queue.add(task);
        return;
      }
      // Captured under the same lock as the state change, so the later check can tell whether
      // runSequence moved after this submission.
      oldRunSequence = runSequence;

      // No worker is queued or running: wrap the task and submit the worker to the delegate.
      submittedTask = new QueueWorker(this, task);
      queue.add(submittedTask);

      runState = QUEUING;
    }

    // The delegate is called without holding the queue lock, so a slow or blocking delegate never
    // stalls other submitters.
    try {
      delegate.execute(worker);
    } catch (RuntimeException | Error t) {
      // Take the task back out of the queue if no worker has picked it up yet.
      boolean removed;
      synchronized (queue) {
        // Removal is allowed only while no worker has moved the state past QUEUING; the wrapped
        // task is the newest entry from this call, so the search starts from the tail.
        removed = (runState == IDLE || runState == QUEUING) && queue.removeLastOccurrence(submittedTask);
      }
      // A rejection is swallowed only when the task stays queued for a worker that is already running.
      if (!(t instanceof RejectedExecutionException) || removed) {
        throw t;
      }
      return;
    }
    // Once the state has left QUEUING there is nothing to mark.
    if (runState != QUEUING) {
      return;
    }
    synchronized (queue) {
      // Mark the worker as queued unless it has already started in the meantime.
      if (runSequence == oldRunSequence && runState == QUEUING) {
        runState = QUEUED;
      }
    }
  }

  @Override
  public String toString() {
    return "SequentialExecutor@" + System.identityHashCode(this) + "{" + delegate + "}";
  }
}
