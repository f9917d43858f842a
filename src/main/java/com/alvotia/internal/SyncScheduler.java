package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class SyncScheduler implements Scheduler {

    public static final String REFRESH_KEY = (String) StringTable.SCHEDULER_REFRESH_KEY.getValue();

    public static final long DEFAULT_REFRESH_MILLIS =
        TimeUnit.HOURS.toMillis(8);

    public static final long DAILY_MILLIS =
        TimeUnit.DAYS.toMillis(1);

    public static final String FIRST_NAME = (String) StringTable.SCHEDULER_TASK_NAME.getValue();

    public static final String HOURLY_NAME = (String) StringTable.SCHEDULER_HOURLY_NAME.getValue();

    public static final String DAILY_NAME = (String) StringTable.SCHEDULER_DAILY_NAME.getValue();

    public final ConfigHolder2 config;
    public final Dispatcher3 store;
    public final EventBus reporter;

    public SdkInitializer state;

    public final Map pendingTasks;

    public final CacheKey3 hourlyTask;
    public final CacheKey3 dailyTask;

    public SyncScheduler(ConfigHolder2 config,
            Dispatcher3 store,
            EventBus reporter) {

        this.config = config;
        this.store = store;
        this.reporter = reporter;

        this.state = StartupState.INSTANCE;

        this.pendingTasks = kotlin.collections.MapsKt.mutableMapOf(
            kotlin.TuplesKt.to(HOURLY_NAME,
                new ArrayList<>()),
            kotlin.TuplesKt.to(DAILY_NAME,
                new ArrayList<>())
        );

        this.hourlyTask = new CacheKey3(FIRST_NAME,
            store,
            new TrackingEventHandler(this));

        this.dailyTask = new CacheKey3(FIRST_NAME,
            store,
            new ListenerMapNotifier(this));
    }

    @Override
    public final void stop2() {
        state = DefaultInstance.INSTANCE;

        reporter.subscribe(ProcessMatcher.class,
            hourlyTask);

        reporter.subscribe(Event.class, dailyTask);

        long millis = ((JSONObject) config.value.get()).optLong(
            REFRESH_KEY, DEFAULT_REFRESH_MILLIS);

        PendingEntryQueue.enqueueEntry(
            new TimedRecord2(HOURLY_NAME, millis));

        PendingEntryQueue.enqueueEntry(
            new TimedRecord2(DAILY_NAME, DAILY_MILLIS));
    }

    @Override
    public final Dispatcher3 getScope() {
        return store;
    }

    @Override
    public final void start2() {
        state = IdleState3.INSTANCE;
    }

    @Override
    public final SdkInitializer getState() {
        return state;
    }

    @Override
    public final void submit(Command callback) {
        state = EmptyState.INSTANCE;

        callback.invoke();
    }
}
