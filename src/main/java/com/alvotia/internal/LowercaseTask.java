/*
 * Reads the tag of the current state held in ProcessLifecycleTracker.stateRef, lowercases it, and
 * packages it in a NamedCallback whose action sets it through SessionIdSetter. That callback, or a
 * failure result on any throwable, goes to ReportWriter.writeSerialized together with the
 * continuation.
 */
package com.alvotia.internal;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class LowercaseTask implements AsyncRequest {
    public final Lazy taskName = kotlin.LazyKt.lazy(ProviderSierra.INSTANCE);

    @Override
    public final String getIdentifier() {
        return (String) taskName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams writer, final RequestContinuation continuation) {
        Object any;
        try {
            Result.Companion resultCompanion = Result.Companion;
            String tag = ((TaggedBase) ProcessLifecycleTracker.stateRef.get()).tag;
            // Locale.ROOT keeps the result independent of the device language; for example, "ABI"
            // becomes "abi" even under a Turkish locale.
            String secondValue = tag.toLowerCase(Locale.ROOT);
            // The name comes from StringTable.DEFAULT_NAME, not from taskName.
            any = new NamedCallback(
                    (String) StringTable.DEFAULT_NAME.getValue(),
                    secondValue,
                    new UnitLambdaAdapter(new SessionIdSetter(secondValue)));
        } catch (Throwable e) {
            Result.Companion resultCompanion = Result.Companion;
            any = ResultKt.createFailure(e);
        }

        ReportWriter.writeSerialized(any, continuation);
    }
}
