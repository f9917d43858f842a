package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicInteger;

public final class RunOnceRunnable implements ThrowingTask, Runnable {
    public final Runnable task;
    public final AtomicInteger state;

    public RunOnceRunnable(Runnable runnable) {
        this.task = runnable;
        this.state = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        if (!this.state.compareAndSet(0, 1)) {
        } else {
            try {
                this.task.run();
            } finally {
                this.state.set(2);
            }
        }
    }
}
