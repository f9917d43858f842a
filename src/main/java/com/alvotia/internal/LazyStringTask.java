/*
 * An AsyncRequest, always supported, whose identifier is a lazily computed string supplied by
 * StringTableThunk3. execute ignores its input and wraps SdkInfoProvider.getInfo() in a
 * StringFieldSetter under that identifier, or in a Kotlin Result failure if anything throws. It
 * then passes the result to ReportWriter.writeSerialized along with the continuation.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class LazyStringTask implements AsyncRequest {
    public final Lazy lazyValue = kotlin.LazyKt.lazy(StringTableThunk3.INSTANCE);

    public LazyStringTask() {
    }

    @Override
    public String getIdentifier() {
        return (String) lazyValue.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(final RequestParams input, final RequestContinuation continuation) {
        Object outcome;
        try {
            Result.Companion companion = Result.Companion;
            outcome = new StringFieldSetter((String) this.lazyValue.getValue(), SdkInfoProvider.getInfo());
            outcome = outcome;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            outcome = ResultKt.createFailure(e);
            outcome = outcome;
        }

        ReportWriter.writeSerialized(outcome, continuation);
    }
}
