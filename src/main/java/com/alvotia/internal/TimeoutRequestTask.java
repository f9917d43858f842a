/*
 * Starts Wi-Fi scans on the dispatcher's handler and races them against a delayed timeout. When
 * the feature flag is off, it fails at once with CollectionDisabledException. Otherwise it
 * registers a ResultDispatcher3 with the scanner and keeps a RunOnceRunnable in the shared
 * pendingCall field. That runnable is posted after the configured delay and, if it fires, delivers
 * an ObtainTimeoutException failure to the continuation.
 */
package com.alvotia.internal;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class TimeoutRequestTask implements AsyncRequest {
    public static final String tokenKey = (String) StringTable.timeoutMessage.getValue();
    public static final String timeoutKey = (String) StringTable.timeoutConfigKey.getValue();
    public static final String apiKey = (String) StringTable.secondaryConfigKey.getValue();
    /**
     * 15 seconds, that is 15000 ms, used when the configuration has no usable timeout value.
     */
    public static final long defaultTimeoutMillis = TimeUnit.SECONDS.toMillis(15L);
    /**
     * Reassigned on every run, replacing any earlier run's runnable.
     */
    public RunOnceRunnable pendingCall;
    public final ConfigHolder2 jsonSource;
    public final Dispatcher3 scheduler;
    public final WifiScanner registrar;
    public final FeatureFlag checker;
    public final Lazy errorMessageLazy;

    public TimeoutRequestTask(ConfigHolder2 configHolder2, Dispatcher3 callbackDispatcher2, WifiScanner wifiScanner, FeatureFlag featureFlag) {
        this.jsonSource = configHolder2;
        this.scheduler = callbackDispatcher2;
        this.registrar = wifiScanner;
        this.checker = featureFlag;
        this.errorMessageLazy = LazyKt.lazy(NrKeySupplier.instance);
    }

    @Override
    public String getIdentifier() {
        return (String) this.errorMessageLazy.getValue();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    public static final void failWithTimeout(Function1 lambda1) {
        Result.Companion companion = Result.Companion;
        // tokenKey holds the StringTable timeout message that becomes the exception text.
        lambda1.invoke(ResultJava.box(ResultKt.createFailure(new ObtainTimeoutException(tokenKey))));
    }

    @Override
    public void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        // The request parameters are ignored, and the flag check, scan request and timeout post
        // all happen on the handler.
        this.scheduler.postOnHandler(() -> runWithTimeout(this, requestContinuation));
    }

    public static final void runWithTimeout(TimeoutRequestTask timeoutRequestTask, Function1 lambda1) {
        if (!timeoutRequestTask.checker.isEnabled()) {
            Result.Companion companion = Result.Companion;
            lambda1.invoke(ResultJava.box(ResultKt.createFailure(new CollectionDisabledException((String) timeoutRequestTask.errorMessageLazy.getValue()))));
            return;
        }
        ResultDispatcher3 resultDispatcher3 = new ResultDispatcher3(timeoutRequestTask, lambda1);
        timeoutRequestTask.registrar.requestScans(resultDispatcher3);
        timeoutRequestTask.pendingCall = createTimeoutCall(lambda1);
        // Timeout comes from the remote configuration, falling back to the default.
        long timeoutMillis = ((JSONObject) timeoutRequestTask.jsonSource.value.get()).optLong(timeoutKey, defaultTimeoutMillis);
        // optLong returns the default when the key is absent or cannot be read as a long, so an
        // empty config {} gives 15000.
        timeoutRequestTask.scheduler.postOnHandlerDelayed(timeoutMillis, timeoutRequestTask.pendingCall);
    }

    public static RunOnceRunnable createTimeoutCall(Function1 lambda1) {
        // The lambda captures the same continuation that the scan dispatcher received, so the
        // timeout reports to the same caller.
        return new RunOnceRunnable(() -> failWithTimeout(lambda1));
    }
}
