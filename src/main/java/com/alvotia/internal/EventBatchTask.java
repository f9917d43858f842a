/*
 * Drains a persisted pair of counter lists and reports them under this task's name. execute reads
 * the stored CounterSnapshot and overwrites it with an empty one inside one synchronized block.
 * Any code that also locks PersistedStateLoader.INSTANCE therefore sees the read and the reset as
 * one step. trimBatch then caps both lists before ReportWriter receives the result.
 */
package com.alvotia.internal;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class EventBatchTask implements AsyncRequest {
    public static final String configName = (String) StringTable.maxItemsKey.getValue();
    public final ConfigHolder2 store;
    public final Lazy nameLazy = kotlin.LazyKt.lazy(CachedStringProvider.INSTANCE);

    public EventBatchTask(ConfigHolder2 configHolder2) {
        this.store = configHolder2;
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        Object success;
        try {
            Result.Companion companion = Result.Companion;
            CounterSnapshot mVar;
            synchronized (PersistedStateLoader.INSTANCE) {
                CounterSnapshot m = PersistedStateLoader.load();
                mVar = new CounterSnapshot(m.firstList, m.secondList);
                ServiceLocator.eventSender.putJson(PersistedStateLoader.storeKey, new CounterSnapshot(), InstanceHolder.INSTANCE);
            }
            success = new CorrelationTag((String) this.nameLazy.getValue(), trimBatch(mVar));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            success = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(success, requestContinuation);
        Unit unit = Unit.INSTANCE;
    }

    public final CounterSnapshot trimBatch(CounterSnapshot mVar) {
        // optInt falls back to 100 when configName is missing or not numeric. For example, with a
        // limit of 100, lists of 150 and 20 items become 100 and 20; if both already fit, the same
        // snapshot object is returned. A negative limit makes take throw, which execute reports as
        // a failed Result.
        int optInt = ((JSONObject) this.store.value.get()).optInt(configName, 100);
        if (mVar.firstList.size() <= optInt && mVar.secondList.size() <= optInt) {
            return mVar;
        }
        return new CounterSnapshot(kotlin.collections.CollectionsKt.take(mVar.firstList, optInt), kotlin.collections.CollectionsKt.take(mVar.secondList, optInt));
    }
}
