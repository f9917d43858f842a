package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class SessionResultTask implements AsyncRequest {
    public final Lazy name = LazyKt.lazy(LazyStringSupplierA3.INSTANCE);
    public final AtomicReference lastPair = new AtomicReference<>();

    @Override
    public final String getName() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSynchronous() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        KeyPair value = (KeyPair) lastPair.get();
        if (value != null) {
            callback.launchCallback(ResultJava.box(
                    new NamedSettingMutation((String) name.getValue(), value)).unbox());
        } else {
            callback.launchCallback(ResultJava.box(ResultKt.createFailure(
                    new NoNewDataException((String) name.getValue()))).unbox());
        }
        lastPair.set(null);
    }
}
