package com.alvotia.internal;

import java.util.Map;

import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class DrainedStateTask implements AsyncRequest {

    public final m_2 name = n_2.a(ConstantStringSupplier2.INSTANCE);

    @Override
    public final String getIdentifier() {
        return (String) this.name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation cb) {
        Object result;
        try {
            u_2.a_2 resultCompanion = u_2.b;
            String str = (String) this.name.getValue();
            AttributeMap snapshot;
            // Read the stored attributes and replace them with an empty map.
            synchronized (EventCounter.lock) {
                JsonStore store = ServiceLocator.eventSender;
                String key = EventCounter.storeKey;
                AttributeMap stored = (AttributeMap) store.getJson(AttributeMapJsonParser.INSTANCE, key);
                Map values = (stored == null ? new AttributeMap() : stored).values;
                snapshot = new AttributeMap(values);
                store.putJson(key, new AttributeMap(), AttributeMapJsonSerializer.INSTANCE);
            }
            result = u_2.b(new ValueSetter(str, snapshot));
        } catch (Throwable th) {
            u_2.a_2 resultCompanion2 = u_2.b;
            result = u_2.b(v_2.a(th));
        }
        ReportWriter.writeSerialized(result, cb);
    }
}
