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
    public void execute(final CacheStateEmitter input, final RequestContinuation continuation) {
        Object outcome;
        try {
            Result.a_2 companion = Result.b;
            outcome = new StringFieldSetter((String) this.lazyValue.getValue(), SdkInfoProvider.getInfo());
            outcome = Result.b(outcome);
        } catch (Throwable e) {
            Result.a_2 companion = Result.b;
            outcome = ResultKt.createFailure(e);
            outcome = Result.b(outcome);
        }

        ReportWriter.writeSerialized(outcome, continuation);
    }
}
