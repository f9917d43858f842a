package com.alvotia.internal;

import java.util.concurrent.Executor;

public abstract class ExecutorUtil {

    /**
     * Executor that posts each task to the dispatcher's handler. A null task is ignored rather
     * than posted.
     */
    public static Executor asExecutor(Dispatcher3 callbackDispatcher2) {
        return (Runnable runnable) -> {
            runWith(callbackDispatcher2, runnable);
        };
    }

    public static final void runWith(Dispatcher3 callbackDispatcher2, Runnable runnable) {
        if (runnable != null) {
            callbackDispatcher2.postOnHandler(() -> {
                runNow(runnable);
            });
        }
    }

    public static final void runNow(Runnable task) {
        task.run();
    }
}
