package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class DeferredTask implements AsyncRequest {
    public final KeyStoreHelper keyStoreHelper;
    public final Dispatcher3 dispatcher;
    public final Lazy nameSupplier;

    public DeferredTask(KeyStoreHelper helper, Dispatcher3 dispatcher) {
        this.keyStoreHelper = helper;
        this.dispatcher = dispatcher;
        this.nameSupplier = LazyKt.lazy(LazyStringSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameSupplier.getValue();
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        Function1 capturedCallback = callback;
        dispatcher.postOnHandler(() -> runRequest(this, capturedCallback));
    }

    public static final void runRequest(DeferredTask task, Function1 callback) {
        try {
            Result.Companion companion = Result.Companion;
            task.keyStoreHelper.fetchCertificates(new ResponseMapper(task, callback));
            Unit unit = Unit.INSTANCE;
        } catch (Throwable t) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(t);
        }
    }
}
