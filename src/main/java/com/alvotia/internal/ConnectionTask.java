/*
 * Runs one location request on the dispatcher's handler and reports its outcome through a result
 * callback, guarded by a feature flag and bounded by two delayed tasks. execute posts runRequest,
 * which resets the shared state, asks the LocationTracker for a location through a
 * ResultDeliverer, and schedules two tasks: a long timeout that reports lastLocation or a timeout
 * failure, and a short timeout that only clears active. Both delays are read from the JSON in
 * configHolder on every request and fall back to the static defaults. Each request overwrites
 * timeoutTask, shortTimeoutTask, lastLocation and active, so these fields describe only the latest
 * request.
 */
package com.alvotia.internal;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ConnectionTask implements AsyncRequest {

    public static final String RESOURCE_NAME = (String) ConfigKeys.resourceName.getValue();

    public static final String TIMEOUT_KEY = (String) ConfigKeys.timeoutKey.getValue();

    public static final String SHORT_TIMEOUT_KEY = (String) ConfigKeys.shortTimeoutKey.getValue();

    /**
     * Set in the static block to 15000 ms and used when the config JSON has no usable TIMEOUT_KEY
     * entry.
     */
    public static final long timeoutMillis;

    /**
     * Set in the static block to 5000 ms and used when the config JSON has no usable
     * SHORT_TIMEOUT_KEY entry.
     */
    public static final long shortTimeoutMillis;

    public final ConfigHolder2 configHolder;

    public final Dispatcher3 dispatcher;

    public final TaskHandle taskHandle;

    public final LocationTracker locationTracker;

    public final FeatureFlag featureFlag;

    /**
     * Computed once by DefaultConfigProvider.INSTANCE on the first getValue call, then reused both
     * as the identifier and as the message of CollectionDisabledException.
     */
    public final Lazy defaultName;

    public final RetryScheduler retryScheduler;

    public RunOnceRunnable timeoutTask;

    public RunOnceRunnable shortTimeoutTask;

    /**
     * Cleared at the start of each request; onTimeout reports it as a success when it is non-null
     * at that point.
     */
    public LocationSnapshot lastLocation;

    /**
     * Set to true at construction and at each request start, and set to false only when the short
     * timeout task runs.
     */
    public boolean active;

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        timeoutMillis = unit.toMillis(15L);
        shortTimeoutMillis = unit.toMillis(5L);
    }

    public ConnectionTask(ConfigHolder2 configHolder, Dispatcher3 dispatcher, TaskHandle taskHandle, LocationTracker locationTracker, FeatureFlag featureFlag) {
        this.configHolder = configHolder;
        this.dispatcher = dispatcher;
        this.taskHandle = taskHandle;
        this.locationTracker = locationTracker;
        this.featureFlag = featureFlag;
        this.defaultName = LazyKt.lazy(DefaultConfigProvider.INSTANCE);
        this.retryScheduler = new RetryScheduler(dispatcher);
        this.active = true;
    }

    @Override
    public final String getIdentifier() {
        return (String) this.defaultName.getValue();
    }

    @Override
    public final boolean isSupported() {
        // Always reports false, whatever the state.
        return false;
    }

    public final RunOnceRunnable createShortTimeoutTask() {
        return new RunOnceRunnable(() -> markInactive(this));
    }

    @Override
    public final void execute(RequestParams requestParams, RequestContinuation resultCallback) {
        Function1 callback = resultCallback;
        Function1 params = requestParams;
        this.dispatcher.postOnHandler(() -> runRequest(this, callback, params));
    }

    /**
     * When the flag is off, the callback gets a failure at once and no tracker call or timer is
     * made. Otherwise the state is reset before getLocation, so a snapshot left over from an
     * earlier request cannot be reported for this one.
     */
    public static final void runRequest(ConnectionTask task, Function1 callback, Function1 params) {
        if (!task.featureFlag.isEnabled()) {
            callback.invoke(ResultJava.box(ResultKt.createFailure(new CollectionDisabledException((String) task.defaultName.getValue()))));
            return;
        }
        task.active = true;
        task.lastLocation = null;
        task.locationTracker.getLocation(new ResultDeliverer(task, params, callback));
        task.timeoutTask = task.createCallbackTask(callback);
        // optLong falls back to the default when the key is missing or not a number; for example,
        // with no entry the timeout is 15000 ms.
        long timeout = ((JSONObject) task.configHolder.value.get()).optLong(TIMEOUT_KEY, timeoutMillis);
        task.shortTimeoutTask = task.createShortTimeoutTask();
        long shortTimeout = ((JSONObject) task.configHolder.value.get()).optLong(SHORT_TIMEOUT_KEY, shortTimeoutMillis);
        task.dispatcher.postOnHandlerDelayed(timeout, task.timeoutTask);
        task.dispatcher.postOnHandlerDelayed(shortTimeout, task.shortTimeoutTask);
    }

    public final RunOnceRunnable createCallbackTask(Function1 callback) {
        return new RunOnceRunnable(() -> onTimeout(this, callback));
    }

    /**
     * Runs when the long delay elapses. It reports success if a snapshot has arrived by then, and
     * otherwise a timeout failure.
     */
    public static final void onTimeout(ConnectionTask task, Function1 callback) {
        LocationSnapshot location = task.lastLocation;
        if (location != null) {
            callback.invoke(ResultJava.box(buildResult(location, 2)));
            return;
        }
        callback.invoke(ResultJava.box(ResultKt.createFailure(new ObtainTimeoutException(RESOURCE_NAME))));
    }

    public static final void markInactive(ConnectionTask this$0) {
        this$0.active = false;
    }

    /**
     * Bit 0 of options discards the snapshot. onTimeout passes 2, which has bit 0 clear, so the
     * snapshot is kept. A null snapshot yields a ValueApplier with no details.
     */
    public static ValueApplier buildResult(LocationSnapshot safeResult, int options) {
        if ((options & 1) != 0) {
            safeResult = null;
        }
        if (safeResult != null) {
            return new ValueApplier(RESOURCE_NAME, new ConfigDetailsPair(safeResult, null));
        }
        return new ValueApplier(RESOURCE_NAME, null);
    }
}
