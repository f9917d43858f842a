package com.alvotia.internal;

import org.json.JSONObject;

import xc1.j0_2;
import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class EventBatchTask implements AsyncRequest {
    public static final String configName = (String) StringTable.maxItemsKey.getValue();
    public final ConfigHolder2 store;
    public final m_2 nameLazy = xc1.n_2.a(CachedStringProvider.INSTANCE);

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
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation requestContinuation) {
        Object success;
        try {
            u_2.a_2 companion = u_2.b;
            CounterSnapshot mVar;
            synchronized (PersistedStateLoader.INSTANCE) {
                CounterSnapshot m = PersistedStateLoader.loadState();
                mVar = new CounterSnapshot(m.firstList, m.secondList);
                InstanceHolder.eventSender.write(PersistedStateLoader.storeKey, new CounterSnapshot(), SnapshotCodec.INSTANCE);
            }
            success = u_2.b(new CorrelationTag((String) this.nameLazy.getValue(), trimBatch(mVar)));
        } catch (Throwable th) {
            u_2.a_2 companion2 = u_2.b;
            success = u_2.b(v_2.a(th));
        }
        ReportWriter.writeSerialized(success, requestContinuation);
        j0_2 unit = j0_2.a;
    }

    public final CounterSnapshot trimBatch(CounterSnapshot mVar) {
        int optInt = ((JSONObject) this.store.jsonProvider.get()).optInt(configName, 100);
        if (mVar.firstList.size() <= optInt && mVar.secondList.size() <= optInt) {
            return mVar;
        }
        return new CounterSnapshot(kotlin.collections.v_2.x1(mVar.firstList, optInt), kotlin.collections.v_2.x1(mVar.secondList, optInt));
    }
}
