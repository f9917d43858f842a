package com.alvotia.internal;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class RateLimitedScheduler implements Scheduler {

    public final Dispatcher3 dispatcher;
    public final EventBus transport;
    public final ConfigHolder2 prefs;
    public final NetworkTimeClock storage;
    public SdkInitializer state;
    public final Callback2 observer;
    public static final String intervalKey = (String) StringTable.INTERVAL_KEY.getValue();
    public static final String lastRunKey = (String) StringTable.LAST_RUN_KEY.getValue();
    public static final long defaultIntervalMillis = TimeUnit.SECONDS.toMillis(10);

    public RateLimitedScheduler(
            Dispatcher3 dispatcher,
            EventBus transport,
            ConfigHolder2 prefs,
            NetworkTimeClock storage) {
        this.dispatcher = dispatcher;
        this.transport = transport;
        this.prefs = prefs;
        this.storage = storage;
        this.state = StartupState.INSTANCE;
        this.observer = () -> checkAndRunSafely(this);
    }

    @Override
    public final void stop2() {
        state = DefaultInstance.INSTANCE;
    }

    public final void checkAndRun() {
        DelayedTaskGuard.runNow(this, () -> {
            runThrottledCheck(this);
        });
    }

    public static final void checkAndRunSafely(RateLimitedScheduler rateLimitedScheduler) {
        rateLimitedScheduler.checkAndRun();
    }

    @Override
    public final Dispatcher3 getScope() {
        return dispatcher;
    }

    @Override
    public final void start2() {
        state = IdleState3.INSTANCE;
        DelayedTaskGuard.runNow(this, () -> {
            registerObserver(this);
        });
    }

    @Override
    public final SdkInitializer getState() {
        return state;
    }

    @Override
    public final void submit(Command listener) {
        DelayedTaskGuard.runNow(this, () -> {
            unregisterAndRunSafely(this, listener);
        });
    }

    public static final void runThrottledCheck(RateLimitedScheduler scheduler) {
        NetworkTimeClock timeProvider = scheduler.storage;
        long now = SystemClock.elapsedRealtime();

        long interval = ((JSONObject) scheduler.prefs.value.get()).optLong(intervalKey, defaultIntervalMillis);

        FileBackedCache sender = ServiceLocator.eventSender;
        Long lastRunBoxed = sender.getLong(lastRunKey);
        long lastRun = lastRunBoxed != null ? (long) lastRunBoxed : 0L;

        // Skip when the previous run lies within the configured interval
        if (lastRun > 0 && now >= lastRun && (now - lastRun) < interval) {
            return;
        }

        sender.putValue(lastRunKey, Long.valueOf(now));
        scheduler.transport.post(new TriggerKey(EmptyMarker.INSTANCE));
    }

    public static final void unregisterAndRunSafely(RateLimitedScheduler scheduler, Function0 listener) {
        ProcessLifecycleTracker.foregroundListeners.remove(scheduler.observer);
        scheduler.state = EmptyState.INSTANCE;
        listener.invoke();
    }

    public static final void registerObserver(RateLimitedScheduler scheduler) {
        ProcessLifecycleTracker.foregroundListeners.add(scheduler.observer);
    }

}
