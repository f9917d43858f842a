/*
 * AsyncRequest that delivers a SettingsBundle waiting in pendingRequest, at most once. A pending
 * bundle is sent as a StateSetter, and an empty slot fails with NoNewDataException. The slot is
 * cleared after every call.
 */
package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class PendingResultSource implements AsyncRequest {

    public final Lazy                             name;
    /**
     * Whatever code stores into this slot makes the next execute call report that bundle.
     */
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
            final Result.Companion resultCompanion = Result.Companion;
            // Wrapping the bundle in StateSetter lets the receiver apply it to a
            // DeviceInfoBundle's settingsBundle field.
            callback.launchCallback(new StateSetter((String)name.getValue(), settingsBundle));
            Unit unit = Unit.INSTANCE;
        }
        else {
            final Result.Companion resultCompanion2 = Result.Companion;
            callback.launchCallback(ResultKt.createFailure(new NoNewDataException((String) name.getValue())));
            Unit unit2 = Unit.INSTANCE;
        }
        // Clearing the slot after each call means a second call fails with NoNewDataException
        // unless a new bundle was stored in between.
        pendingRequest.set(null);
    }
}
