package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class NamedResponder implements AsyncRequest {
    public final Lazy lazyName = kotlin.LazyKt.lazy(LazyStringSupplier.INSTANCE);
    public final AtomicReference pendingCredentials = new AtomicReference<>();

    public NamedResponder() {
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) lazyName.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        return true;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation requestContinuation) {
        Credentials credentials = (Credentials) pendingCredentials.get();
        if (credentials != null) {
            Result.a_2 companion = Result.b;
            requestContinuation.launchCallback(Result.a(Result.b(new ConfigSetter((String) lazyName.getValue(), credentials))).j());
            Unit unit = Unit.INSTANCE;
        } else {
            Result.a_2 companion = Result.b;
            requestContinuation.launchCallback(Result.a(Result.b(ResultKt.createFailure(new NoNewDataException((String) lazyName.getValue())))).j());
            Unit unit = Unit.INSTANCE;
        }
        pendingCredentials.set(null);
    }
}
