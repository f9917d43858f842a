/*
 * Async request that hands out the KeyPair held in lastPair and then clears it. When no pair is
 * held, the callback gets a failure carrying a NoNewDataException named after this request.
 */
package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class SessionResultTask implements AsyncRequest {
    public final Lazy name = LazyKt.lazy(LazyStringSupplierA3.instance);
    public final AtomicReference lastPair = new AtomicReference<>();

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        KeyPair value = (KeyPair) lastPair.get();
        if (value != null) {
            callback.launchCallback(
                    new NamedSettingMutation((String) name.getValue(), value));
        } else {
            callback.launchCallback(ResultKt.createFailure(
                    new NoNewDataException((String) name.getValue())));
        }
        // The pair is cleared after every call, so a second execute without a newly set pair
        // reports the failure.
        lastPair.set(null);
    }
}
