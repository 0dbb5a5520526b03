package app.runtime;

import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the Runnables queued on the holder's list in order, waiting on the list while it is empty.
 * Queue a task with add and notify under the list's lock; an idle worker ends only once stopped is
 * set and the list is notified under its lock.
 */
public final class WorkerThread extends Thread {
    private final LinkedList<Runnable> queue;
    private final AtomicBoolean stopped;

    public WorkerThread(Context context, RuntimeHolder holder, LinkedList<Runnable> queue, AtomicBoolean stopped) {
        this.queue = queue;
        this.stopped = stopped;
    }

    @Override
    public void run() {
        // Stopped is read only between tasks, so a running task always finishes first.
        while (!stopped.get()) {
            Runnable task;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    try {
                        // Continue rechecks stopped and emptiness after any wake-up, spurious ones
                        // included.
                        queue.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread and leaves queued tasks on the list.
                        return;
                    }
                    continue;
                }
                task = queue.removeFirst();
            }
            // Runs outside the lock so producers can add while the task runs.
            task.run();
        }
    }
}
