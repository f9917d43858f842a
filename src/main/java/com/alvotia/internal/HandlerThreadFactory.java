/*
 * Creates and starts HandlerThreads named from a shared atomic counter that begins at 1, so the
 * first thread is ibgnd-1 and the next is ibgnd-2. Each thread gets the given uncaught-exception
 * handler.
 */
package com.alvotia.internal;

import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class HandlerThreadFactory
{
    public static final AtomicInteger counter;

    static
    {
        counter = new AtomicInteger(1);
    }

    public static HandlerThread createThread(Thread.UncaughtExceptionHandler handler)
    {
        HandlerThread thread = new HandlerThread("ibgnd" + '-' + counter.getAndIncrement());
        thread.setUncaughtExceptionHandler(handler);
        thread.start();
        return thread;
    }
}
