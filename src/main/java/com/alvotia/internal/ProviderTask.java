package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class ProviderTask implements AsyncRequest {

    public final Lazy lazyName;
    public final SensorProvider source;

    public ProviderTask(SensorProvider sensorProvider) {
        this.source = sensorProvider;
        this.lazyName = kotlin.LazyKt.lazy(ProviderNameSupplier.INSTANCE);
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
    public final void execute(RequestParams emitter, RequestContinuation continuation) {
        Object result;
        try {
            // The payload key comes from StringTable, not from the lazy identifier, so the two
            // names may differ.
            result = new ListEntry2((String) StringTable.providerKey.getValue(), this.source.getSensors());
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        ResultDispatcher.dispatch(result, continuation);
    }
}
