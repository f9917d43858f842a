package com.alvotia.internal;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class ProviderTask implements AsyncRequest {

    public final m_2 lazyName;
    public final SensorProvider source;

    public ProviderTask(SensorProvider sensorProvider) {
        this.source = sensorProvider;
        this.lazyName = xc1.n_2.a(ProviderNameSupplier.INSTANCE);
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) this.lazyName.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        return true;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(CacheStateEmitter emitter, RequestContinuation continuation) {
        Object result;
        try {
            // The payload key comes from StringTable, not from the lazy identifier, so the two
            // names may differ.
            result = u_2.b(new ProviderPayload((String) StringTable.providerKey.getValue(), this.source.getSensors()));
        } catch (Throwable th) {
            result = u_2.b(v_2.a(th));
        }
        ResultDispatcher.dispatch(result, continuation);
    }
}
