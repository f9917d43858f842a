/*
 * Produces a named attribute from an InstalledAppScanner scan, computed on the Dispatcher3 handler
 * rather than the caller's thread. execute only posts the work. deliverResult later runs the scan,
 * wraps the value or any thrown error in a Kotlin Result, and hands it to the continuation.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class DeviceInfoTask implements AsyncRequest {
    public final InstalledAppScanner collector;
    public final Dispatcher3 executor;
    public final Lazy nameLazy = kotlin.LazyKt.lazy(ProviderQuebec.INSTANCE);

    @Override
    public final boolean isSupported() {
        // Reports false, unlike the other AsyncRequest tasks in this package.
        return false;
    }

    public DeviceInfoTask(InstalledAppScanner installedAppScanner, Dispatcher3 callbackDispatcher2) {
        this.collector = installedAppScanner;
        this.executor = callbackDispatcher2;
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        this.executor.postOnHandler(() -> deliverResult(requestContinuation, this));
    }

    /**
     * The continuation is invoked exactly once, with either the TimestampAttribute or the failure.
     */
    public static final void deliverResult(Function1 requestContinuation, DeviceInfoTask deviceInfoTask) {
        Object success;
        try {
            Result.Companion companion = Result.Companion;
            success = new TimestampAttribute((String) deviceInfoTask.nameLazy.getValue(), deviceInfoTask.collector.scan());
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            success = ResultKt.createFailure(th);
        }
        requestContinuation.invoke(ResultJava.box(success));
    }
}
