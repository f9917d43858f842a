package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class SessionConfigFetcher implements AsyncRequest {
    public final BondedDeviceLister source;
    public final Lazy endpoint;

    public SessionConfigFetcher(BondedDeviceLister source) {
        this.source = source;
        this.endpoint = LazyKt.lazy(SessionIdentifierSupplier.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String) endpoint.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(RequestParams params, RequestContinuation continuation) {
        Object callback;
        try {
            Result.Companion resultCompanion = Result.Companion;
            callback = new ListConfigApplier(getIdentifier(), source.getBondedDevices());
            callback = callback;
        } catch (Throwable e) {
            Result.Companion resultCompanion2 = Result.Companion;
            callback = ResultKt.createFailure(e);
        }
        ReportWriter.writeSerialized(callback, continuation);
    }
}
