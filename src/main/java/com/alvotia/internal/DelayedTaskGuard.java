/*
 * Runs ThrowingTasks on a Scheduler's handler unless its state is EmptyState. runNow posts at once
 * and reports whether it posted, and runDelayed posts after 500 ms. asRunnable adapts each task
 * for posting.
 */
package com.alvotia.internal;

import org.json.JSONException;

public abstract class DelayedTaskGuard {
    public static final void runDelayed(Scheduler scheduler, ThrowingTask task) {
        SdkInitializer state = scheduler.getState();
        if (!(state instanceof EmptyState)) {
            // State is checked both when posting and when the delay ends, so a scheduler that
            // turns EmptyState within the 500 ms skips the task.
            scheduler.getScope().postOnHandlerDelayed(500L, asRunnable(() -> runUnlessLocal(scheduler, task)));
        }
    }

    public static final boolean runNow(Scheduler scheduler, ThrowingTask task) {
        SdkInitializer state = scheduler.getState();
        if (state instanceof EmptyState) {
            return false;
        }
        scheduler.getScope().postOnHandler(asRunnable(task));
        return true;
    }

    public static final void runUnlessLocal(Scheduler scheduler, ThrowingTask task) throws InterruptedException, JSONException {
        SdkInitializer state = scheduler.getState();
        if (!(state instanceof EmptyState)) {
            task.run();
        }
    }

    // Dispatcher3 takes Runnables; a task's checked failure ends the posted run as an unchecked one.
    public static Runnable asRunnable(ThrowingTask task) {
        return () -> {
            try {
                task.run();
            } catch (InterruptedException | JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }
}
