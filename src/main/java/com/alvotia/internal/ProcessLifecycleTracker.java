/*
 * Tracks an app-state level in stateRef, which starts at DefaultNamedTask and becomes
 * ProviderTypeB whenever updateState finds callbackRef set. register installs the shared activity
 * lifecycle callbacks once per process. reset clears callbackRef and, ten seconds later,
 * recomputes the state on a new dispatcher, so the default returns only if callbackRef is still
 * empty at that time.
 */
package com.alvotia.internal;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ProcessLifecycleTracker {
    public static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10L);

    public static final AtomicReference stateRef = new AtomicReference(DefaultNamedTask.INSTANCE);

    public static final AtomicReference callbackRef = new AtomicReference();

    public static final AtomicBoolean registered = new AtomicBoolean(false);

    public static final CopyOnWriteArraySet<VoidCallback> listeners = new CopyOnWriteArraySet<>();

    public static final CopyOnWriteArraySet foregroundListeners = new CopyOnWriteArraySet();

    public static final ActivityLifecycleListener callbacks = new ActivityLifecycleListener();

    public static final void updateState() {
        TaggedBase appState;
        if (callbackRef.get() != null) {
            appState = ProviderTypeB.instance;
        } else {
            appState = DefaultNamedTask.INSTANCE;
        }
        stateRef.set(appState);
    }

    public static void register(Context context) {
        // compareAndSet turns repeated calls into no-ops. If the application context is not an
        // Application, nothing is registered, yet the flag stays set and later calls will not try
        // again.
        if (registered.compareAndSet(false, true)) {
            Context applicationContext = context.getApplicationContext();
            Application application = applicationContext instanceof Application ? (Application) applicationContext : null;
            if (application != null) {
                application.registerActivityLifecycleCallbacks(callbacks);
            }
        }
    }

    public static void reset() {
        callbackRef.set(null);
        new Dispatcher3(DefaultScheduler.instance, true).postOnHandlerDelayed(timeoutMillis, new Runnable() {
            @Override
            public final void run() {
                ProcessLifecycleTracker.updateState();
            }
        });
    }
}
