/*
 * Async request that asks a CRC cache for its value and races that request against a timeout.
 * execute posts fetchConfig onto the dispatcher's handler. fetchConfig starts the CRC fetch with a
 * ResultDispatcher that wraps this fetcher and the callback, stores a run-once timeout task in
 * scheduledTask, and posts that task after a delay read from the shared config. If the timeout
 * task runs, the callback gets a failure carrying an ObtainTimeoutException named after this
 * request.
 */
package com.alvotia.internal;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ConfigFetcher implements AsyncRequest {
    public static final String CONFIG_KEY = (String) StringTable.crcTimeoutKey.getValue();
    /**
     * Used when the config has no usable long under CONFIG_KEY: 15 seconds, that is 15000 ms.
     */
    public static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15L);
    /**
     * Replaced on each fetchConfig call. The ResultDispatcher receives this fetcher, so it can
     * reach the current task.
     */
    public RunOnceRunnable scheduledTask;
    public final ConfigHolder2 config;
    public final Dispatcher3 dispatcher;
    public final CrcCache crcCache;
    public final Lazy name;

    public ConfigFetcher(ConfigHolder2 config, Dispatcher3 dispatcher, CrcCache crcCache) {
        this.config = config;
        this.dispatcher = dispatcher;
        this.crcCache = crcCache;
        name = LazyKt.lazy(LazyStringLookup.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        Function1 continuation = callback;
        dispatcher.postOnHandler(() -> fetchConfig(this, continuation));
    }

    public static final void fetchConfig(ConfigFetcher fetcher, Function1 callback) {
        fetcher.crcCache.fetchCrc(new ResultDispatcher(fetcher, callback));
        // Stored before the delayed post, so the field already holds the queued task when it is
        // scheduled.
        fetcher.scheduledTask = fetcher.createCallback(callback);
        ConfigHolder2 config = fetcher.config;
        String key = CONFIG_KEY;
        long defaultTimeout = DEFAULT_TIMEOUT_MILLIS;
        // optLong falls back to 15000 ms when the key is missing or not a number. A config value
        // of 3000 posts the timeout 3 s later.
        long timeoutMillis = ((JSONObject) config.value.get()).optLong(key, defaultTimeout);
        fetcher.dispatcher.postOnHandlerDelayed(timeoutMillis, fetcher.scheduledTask);
    }

    // Fails the request with a timeout once the configured delay has passed
    public final RunOnceRunnable createCallback(Function1 callback) {
        return new RunOnceRunnable(() -> deliverName(callback, this));
    }

    /**
     * The failure is boxed as a Kotlin Result so it can pass through the plain Function1 callback.
     */
    public static final void deliverName(Function1 callback, ConfigFetcher fetcher) {
        callback.invoke(ResultJava.box(ResultKt.createFailure(
                new ObtainTimeoutException((String) fetcher.name.getValue()))));
    }
}
