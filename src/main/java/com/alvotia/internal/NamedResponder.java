/*
 * Answers an AsyncRequest under a lazily computed name. If a TwoPartKey has been placed in
 * pendingCredentials, execute passes it to the continuation wrapped in a ConfigSetter. If none is
 * pending, execute passes a failed Result holding a NoNewDataException instead. The slot is
 * cleared after each execute, so a second execute with no new value set reports no new data.
 */
package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class NamedResponder implements AsyncRequest {
    /**
     * The name is computed once on first use from LazyStringSupplier. It is reused as the
     * identifier and in both outcomes of execute.
     */
    public final Lazy lazyName = kotlin.LazyKt.lazy(LazyStringSupplier.INSTANCE);
    /**
     * Read and then emptied by execute. It must be filled from outside for execute to succeed.
     */
    public final AtomicReference pendingCredentials = new AtomicReference<>();

    public NamedResponder() {
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) lazyName.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        // Reports support unconditionally.
        return true;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        TwoPartKey credentials = (TwoPartKey) pendingCredentials.get();
        if (credentials != null) {
            Result.Companion companion = Result.Companion;
            requestContinuation.launchCallback(new ConfigSetter((String) lazyName.getValue(), credentials));
            Unit unit = Unit.INSTANCE;
        } else {
            Result.Companion companion = Result.Companion;
            // createFailure wraps the exception, so the continuation receives a failed Result that
            // carries the responder's name.
            requestContinuation.launchCallback(ResultKt.createFailure(new NoNewDataException((String) lazyName.getValue())));
            Unit unit = Unit.INSTANCE;
        }
        // Cleared on both paths, so each stored credential is handed over by at most one
        // successful execute.
        pendingCredentials.set(null);
    }
}
