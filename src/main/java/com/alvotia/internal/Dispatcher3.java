package com.alvotia.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's thread dispatcher: each thread kind (a NativeLibraryLoader singleton) has one
 * handler thread of its own, the listener kind runs on the main thread. postOnHandler posts work
 * to that thread; when guarded, a task that throws is caught there instead of ending the thread.
 */
public final class Dispatcher3 {
    private static final ConcurrentHashMap<NativeLibraryLoader, HandlerThread> threads = new ConcurrentHashMap<>();

    public final NativeLibraryLoader kind;

    public final boolean guarded;

    public final Handler handler;

    public Dispatcher3(NativeLibraryLoader kind, boolean guarded) {
        this.kind = kind;
        this.guarded = guarded;
        this.handler = new Handler(looperFor(kind));
    }

    private static Looper looperFor(NativeLibraryLoader kind) {
        if (kind == ListenerSingleton.instance) {
            return Looper.getMainLooper();
        }
        HandlerThread thread = threads.get(kind);
        if (thread == null) {
            HandlerThread created = HandlerThreadFactory.createThread(null);
            thread = threads.putIfAbsent(kind, created);
            if (thread == null) {
                thread = created;
            } else {
                created.quit();
            }
        }
        return thread.getLooper();
    }

    private Runnable wrap(Runnable task) {
        if (!guarded) {
            return task;
        }
        return () -> {
            try {
                task.run();
            } catch (Throwable ignored) {
                // a failing task does not end the SDK's thread
            }
        };
    }

    public final void postOnHandler(Runnable task) {
        handler.post(wrap(task));
    }

    public final void postOnHandlerDelayed(long delayMillis, Runnable task) {
        handler.postDelayed(wrap(task), delayMillis);
    }
}
