/*
 * Builds a process-wide set of Android handler threads when the class loads: an I/O thread, a
 * worker thread and two more whose Handlers form the handlers list. Each thread comes from
 * HandlerThreadFactory with reportUncaught as its uncaught-exception handler, and each Handler is
 * bound to its thread's Looper.
 */
package com.alvotia.internal;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;

import kotlin.ranges.RangesKt;

public final class ThreadPools {
    public static final Handler workerHandler;

    public static final Handler ioHandler;

    public static final ArrayList handlers;

    public static final ArrayList pendingTasks;

    public static final AtomicInteger threadCounter = new AtomicInteger(0);

    public static final NoOpErrorHandler crashReporter = new NoOpErrorHandler();

    /**
     * Declared before the two HandlerThread fields because static initializers run in text order;
     * placed below them, it would be passed as null.
     */
    public static final Thread.UncaughtExceptionHandler uncaughtHandler = ThreadPools::reportUncaught;

    public static final HandlerThread ioThread = HandlerThreadFactory.createThread(uncaughtHandler);

    public static final HandlerThread workerThread = HandlerThreadFactory.createThread(uncaughtHandler);

    public static final void reportUncaught(Thread thread, Throwable throwable) {
        try {
            // Anything the reporter throws is swallowed, so the handler itself never throws.
            crashReporter.onError(throwable);
        } catch (Throwable ignored) {
        }
    }

    // Tags network traffic of the current thread with its thread id.
    public static final void tagThread() {
        try {
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        } catch (Throwable ignored) {
        }
    }

    static {
        // 0 until 2 yields 0 and 1, so two extra threads are made; the value itself is ignored.
        Iterable range = CollectionsKt.toList(RangesKt.until(0, 2));
        ArrayList handlerThreads = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            ((Number) iterator.next()).intValue();
            handlerThreads.add(HandlerThreadFactory.createThread(uncaughtHandler));
        }

        pendingTasks = new ArrayList();
        // Uses threads created by the field initializers, which ran before this block.
        ioHandler = new Handler(ioThread.getLooper());
        workerHandler = new Handler(workerThread.getLooper());

        ArrayList loopHandlers = new ArrayList(CollectionsKt.collectionSizeOrDefault(handlerThreads, 10));
        Iterator tIterator = handlerThreads.iterator();
        while (tIterator.hasNext()) {
            HandlerThread t = (HandlerThread) tIterator.next();
            loopHandlers.add(new Handler(t.getLooper()));
        }
        handlers = loopHandlers;
        // The tagging runs on the worker thread itself, so it tags that thread's traffic rather
        // than the loading thread's.
        workerHandler.post(ThreadPools::tagThread);
    }
}
