/*
 * Captures a one-off clock snapshot and reports it under the task's lazily resolved name. The
 * snapshot holds monotonic time since boot, wall-clock time, network time and the default
 * time-zone ID. The capture runs inside a try block, so any throwable becomes a Kotlin failure
 * result instead. Either outcome is passed to ReportWriter.writeSerialized together with the
 * continuation.
 */
package com.alvotia.internal;

import android.os.SystemClock;

import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ClockSnapshotTask implements AsyncRequest {

    public final Lazy name = LazyKt.lazy(ClockSnapshotNameSupplier.INSTANCE);

    /**
     * The NetworkTimeClock argument is not stored; network time is read through a static call in
     * execute instead.
     */
    public ClockSnapshotTask(NetworkTimeClock networkTimeClock) {}

    @Override
    public final String getIdentifier() {
        return (String) this.name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        Object result;
        try {
            Result.Companion resultCompanion = Result.Companion;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long currentTimeMillis = System.currentTimeMillis();
            // All four readings are taken back to back, so they describe nearly the same instant.
            long networkTimeMillis = NetworkTimeClock.getNetworkTimeMillis();
            TimeZone timeZone = TimeZone.getDefault();
            result = new WsFieldSetter((String) this.name.getValue(), new SessionRecord(elapsedRealtime, currentTimeMillis, networkTimeMillis, timeZone.getID()));
        } catch (Throwable th) {
            Result.Companion resultCompanion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(result, requestContinuation);
    }
}
