/*
 * Reports a cached boolean flag under a lazily resolved identifier, running synchronously on the
 * caller's thread. The result is handed to ReportWriter with the continuation. It is either a
 * NamedCallback carrying the flag and a setter built from it, or a failure Result if reading the
 * cache throws.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class FeatureFlagTask implements AsyncRequest {
    public final Lazy valueLazy = LazyKt.lazy(FlagTaskNameSupplier.INSTANCE);

    @Override
    public String getIdentifier() {
        return (String) this.valueLazy.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(RequestParams cacheStateEmitter, RequestContinuation requestContinuation) {
        Object b;
        try {
            Result.Companion companion2 = Result.Companion;
            Boolean value = (Boolean) LazyHolder2.cachedValue.getValue();
            // Unboxing throws NullPointerException if the cached value is null, and the catch
            // turns that into a failure.
            boolean booleanValue = value.booleanValue();
            b = new NamedCallback((String) this.valueLazy.getValue(), value, new ForwardingInvoker(new FlagSetter2(booleanValue)));
        } catch (Throwable th) {
            Result.Companion companion3 = Result.Companion;
            b = ResultKt.createFailure(th);
        }
        ReportWriter.writeSerialized(b, requestContinuation);
        Unit unit = Unit.INSTANCE;
    }
}
