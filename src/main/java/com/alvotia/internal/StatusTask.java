/*
 * Reports the current network type from a NetworkMonitor under this task's lazily computed name.
 * execute runs on the caller's thread. It wraps the value, or any thrown error, in a Kotlin Result
 * and passes it with the continuation to ReportWriter.writeSerialized.
 */
package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class StatusTask implements AsyncRequest {
    public final NetworkMonitor source;
    public final Lazy nameLazy = kotlin.LazyKt.lazy(ConfigStringSupplierX.INSTANCE);

    @Override
    public final boolean isSupported() {
        return true;
    }

    public StatusTask(NetworkMonitor networkMonitor) {
        this.source = networkMonitor;
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        Object success;
        try {
            Result.Companion companion = Result.Companion;
            // An exception from getNetworkType becomes a failed Result instead of escaping
            // execute.
            success = new KeyValueEntry((String) this.nameLazy.getValue(), this.source.getNetworkType());
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            success = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(success, requestContinuation);
        Unit unit = Unit.INSTANCE;
    }
}
