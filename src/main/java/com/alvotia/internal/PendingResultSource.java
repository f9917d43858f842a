package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class PendingResultSource implements AsyncRequest {

    public final Lazy                             name;
    public final AtomicReference<SettingsBundle> pendingRequest;

    public PendingResultSource() {
        name = LazyKt.lazy(ConstantStringSupplierA.INSTANCE);
        pendingRequest = new AtomicReference<SettingsBundle>();
    }

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(final RequestParams params, final RequestContinuation callback) {
        final SettingsBundle settingsBundle = pendingRequest.get();
        if (settingsBundle != null) {
            final Result.a_2 resultCompanion = Result.b;
            callback.launchCallback(Result.a(Result.b(new StateSetter((String)name.getValue(), settingsBundle))).j());
            Unit unit = Unit.INSTANCE;
        }
        else {
            final Result.a_2 resultCompanion2 = Result.b;
            callback.launchCallback(Result.a(Result.b(ResultKt.createFailure(new NoNewDataException((String) name.getValue())))).j());
            Unit unit2 = Unit.INSTANCE;
        }
        pendingRequest.set(null);
    }
}
