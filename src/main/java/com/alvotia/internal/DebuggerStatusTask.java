/*
 * An AsyncRequest, always supported, that reports two flags: whether a debugger is attached, and
 * whether the DebuggableCheck says the app is debuggable. Its identifier is a lazily computed
 * string that is reused afterwards.
 */
package com.alvotia.internal;

import android.os.Debug;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class DebuggerStatusTask implements AsyncRequest {
    public final Lazy lazyValue;
    public final DebuggableCheck provider;

    public DebuggerStatusTask(DebuggableCheck debuggableCheck) {
        this.provider = debuggableCheck;
        this.lazyValue = kotlin.LazyKt.lazy(LookupStringSupplier.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String)this.lazyValue.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(RequestParams input, final RequestContinuation continuation) {
        Object outcome;
        try {
            Result.Companion companion = Result.Companion;
            // Both flags are read at call time and packed into a NamedSetter under the identifier.
            // Any throwable becomes a Kotlin Result failure instead, and either outcome is handed
            // to ReportWriter.writeSerialized.
            outcome = new NamedSetter((String)this.lazyValue.getValue(), new BooleanPair(Debug.isDebuggerConnected(), this.provider.isDebuggable()));
            outcome = outcome;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            outcome = ResultKt.createFailure(e);
            outcome = outcome;
        }

        ReportWriter.writeSerialized(outcome, continuation);
    }
}
