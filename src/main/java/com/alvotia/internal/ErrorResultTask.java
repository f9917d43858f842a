/*
 * Reports a ScopedKey that other code places in resultRef. If no value is present, it reports a
 * NoNewDataException failure carrying the task's name.
 */
package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ErrorResultTask implements AsyncRequest {

    public final Lazy name = LazyKt.lazy(ErrorResultNameSupplier.INSTANCE);

    public final AtomicReference resultRef = new AtomicReference();

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation cb) {
        ScopedKey captured = (ScopedKey) this.resultRef.get();
        if (captured != null) {
            Result.Companion resultCompanion = Result.Companion;
            cb.launchCallback(new HandlerBinding((String) this.name.getValue(), captured));
        } else {
            Result.Companion resultCompanion = Result.Companion;
            cb.launchCallback(ResultKt.createFailure(new NoNewDataException((String) this.name.getValue())));
        }
        // The reset runs after the callback, so the next execute reports a failure unless a new
        // value is stored in between.
        this.resultRef.set(null);
    }
}
