package com.alvotia.internal;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ThrottledFetcher implements Scheduler {

    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);
    public static final String TASK_NAME = (String) StringTable.THROTTLED_TASK_NAME.getValue();
    public static final String ACTION_NAME = (String) StringTable.THROTTLED_ACTION_NAME.getValue();

    public final ReportSender store;
    public final ConfigHolder2 settings;
    public final Dispatcher3 dispatcher;
    public final EventBus eventBus;
    public final List pendingTasks;
    public final CacheKey3 worker;

    public SdkInitializer state;
    public boolean isRunning;

    public ThrottledFetcher(final ApiKeyHolder apiKeyHolder,
                     final ReportSender store,
                     final ConfigHolder2 settings,
                     final Dispatcher3 dispatcher,
                     final NetworkTimeClock scoreClock,
                     final EventBus eventBus,
                     final List pendingTasks) {
        this.store = store;
        this.settings = settings;
        this.dispatcher = dispatcher;
        this.eventBus = eventBus;
        this.pendingTasks = pendingTasks;
        this.state = StartupState.INSTANCE;
        worker = new CacheKey3(TASK_NAME, dispatcher, new RefreshHandler(this));
    }

    @Override
    public final void start2() {
        state = IdleState3.INSTANCE;
        DelayedTaskGuard.runNow(this, () -> refresh(ThrottledFetcher.this));
    }

    @Override
    public final void stop2() {
        state = DefaultInstance.INSTANCE;
        eventBus.subscribe(ProcessMatcher.class, worker);
        PendingEntryQueue.enqueueEntry(new TimedRecord2(
                ACTION_NAME,
                ONE_DAY_MILLIS
        ));
    }

    @Override
    public final SdkInitializer getState() {
        return state;
    }

    @Override
    public final Dispatcher3 getScope() {
        return dispatcher;
    }

    @Override
    public final void submit(final Command task) {
        state = EmptyState.INSTANCE;
        task.invoke();
    }

    public static final void refresh(final ThrottledFetcher s) {
        final String apiKey = ApiKeyHolder.apiKey;
        final FileBackedCache cache = ServiceLocator.eventSender;
        final String key = apiKey;
        final JsonRecordParser2 parser = JsonRecordParser2.INSTANCE;
        final DeviceResult cachedValue = (DeviceResult) cache.getJson(parser, key);
        
        if (cachedValue != null) {
            final long currentTime = SystemClock.elapsedRealtime();
            final long timestamp = cachedValue.getTimestamp();
            if (currentTime - timestamp < ONE_DAY_MILLIS && currentTime >= timestamp) return;
        }

        if (!s.isRunning) {
            s.isRunning = true;
            s.store.sendReport(
                    (DeviceResult) cache.getJson(parser, key),
                    new ResponseHandler(s, null),
                    new ScopedCallback(s, null)
            );
        }
    }
}
