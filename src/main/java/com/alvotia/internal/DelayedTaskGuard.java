package com.alvotia.internal;

import org.json.JSONException;

public abstract class DelayedTaskGuard {
    public static final void runDelayed(Scheduler scheduler, ThrowingTask task) {
        SdkInitializer state = scheduler.getState();
        if (!(state instanceof EmptyState)) {
            scheduler.getScope().postOnHandlerDelayed(500L, () -> runUnlessLocal(scheduler, task));
        }
    }

    public static final boolean runNow(Scheduler scheduler, ThrowingTask task) {
        SdkInitializer state = scheduler.getState();
        if (state instanceof EmptyState) {
            return false;
        }
        scheduler.getScope().postOnHandler(task);
        return true;
    }

    public static final void runUnlessLocal(Scheduler scheduler, ThrowingTask task) throws InterruptedException, JSONException {
        SdkInitializer state = scheduler.getState();
        if (!(state instanceof EmptyState)) {
            task.run();
        }
    }
}
