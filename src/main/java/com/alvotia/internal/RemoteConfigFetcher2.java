/*
 * Async request that asks the keystore cipher manager for a result and races that request against
 * a timeout. execute posts fetchConfig onto the dispatcher's handler. fetchConfig starts the
 * cipher fetch with a ResultDispatcher2 that wraps this fetcher and the callback, keeps a run-once
 * timeout task in scheduledTask, and posts it after a delay read from the shared config. If the
 * timeout task runs, the callback gets a failure carrying an ObtainTimeoutException named after
 * this request.
 */
package com.alvotia.internal;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class RemoteConfigFetcher2 implements AsyncRequest {
    public static final String KEY_TIMEOUT_ERROR = (String) StringTable.cipherTimeoutKey.getValue();
    /**
     * Used when the config has no usable long under KEY_TIMEOUT_ERROR: 15 seconds, that is 15000
     * ms.
     */
    public static final long DEFAULT_TIMEOUT = TimeUnit.SECONDS.toMillis(15L);
    /**
     * Replaced on each fetchConfig call. ResultDispatcher2 receives this fetcher, so it can reach
     * the current task.
     */
    public RunOnceRunnable scheduledTask;
    public final KeystoreCipherManager keystoreManager;
    public final ConfigHolder2 config;
    public final Dispatcher3 dispatcher;
    public final Lazy name;

    public RemoteConfigFetcher2(KeystoreCipherManager keystoreManager, ConfigHolder2 config,
            Dispatcher3 dispatcher) {
        this.keystoreManager = keystoreManager;
        this.config = config;
        this.dispatcher = dispatcher;
        name = LazyKt.lazy(StringTableThunk1.INSTANCE);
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

    public static final void fetchConfig(RemoteConfigFetcher2 fetcher, Function1 callback) {
        fetcher.keystoreManager.fetchCipherCallback(new ResultDispatcher2(fetcher, callback));
        // Assigned before the delayed post, so the field already holds the queued task when it is
        // scheduled.
        fetcher.scheduledTask = fetcher.createCallback(callback);
        ConfigHolder2 config = fetcher.config;
        String key = KEY_TIMEOUT_ERROR;
        long defaultTimeout = DEFAULT_TIMEOUT;
        // optLong falls back to 15000 ms when the key is missing or not a number. A config value
        // of 500 posts the timeout half a second later.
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
    public static final void deliverName(Function1 callback, RemoteConfigFetcher2 fetcher) {
        callback.invoke(ResultJava.box(ResultKt.createFailure(
                new ObtainTimeoutException((String) fetcher.name.getValue()))));
    }
}
