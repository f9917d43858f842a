/*
 * Reads the attribute map stored under EventCounter.storageKey, reports a copy under the task's
 * name, and resets the stored map to empty. As a result, each run reports only what accumulated
 * since the previous run. A missing entry is reported as an empty map, and any throwable becomes a
 * Kotlin failure result.
 */
package com.alvotia.internal;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class DrainedStateTask implements AsyncRequest {

    public final Lazy name = LazyKt.lazy(ConstantStringSupplier2.INSTANCE);

    @Override
    public final String getIdentifier() {
        return (String) this.name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation cb) {
        Object result;
        try {
            Result.Companion resultCompanion = Result.Companion;
            String str = (String) this.name.getValue();
            AttributeMap snapshot;
            // Read the stored attributes and replace them with an empty map.
            synchronized (EventCounter.shared) {
                FileBackedCache store = ServiceLocator.eventSender;
                String key = EventCounter.storageKey;
                AttributeMap stored = (AttributeMap) store.getJson(LongMapJsonParser.INSTANCE, key);
                Map values = (stored == null ? new AttributeMap() : stored).getEntries();
                // The snapshot is built from the entries before the store is overwritten, so the
                // reported map keeps the drained values.
                snapshot = new AttributeMap(values);
                store.putJson(key, new AttributeMap(), MapToJsonConverter.INSTANCE);
            }
            result = new ValueSetter(str, snapshot);
        } catch (Throwable th) {
            Result.Companion resultCompanion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(result, cb);
    }
}
