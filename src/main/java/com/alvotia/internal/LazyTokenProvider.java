/*
 * AsyncRequest whose identifier is a string computed once, on first use, by
 * ConstantStringSupplierB. execute pairs the FeatureFlag's cached Boolean with that identifier in
 * a NamedCallback that applies a SetFlagAction. It passes that callback, or a captured failure, to
 * ReportWriter.writeSerialized together with the caller's continuation.
 */
package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class LazyTokenProvider implements AsyncRequest {
    public final FeatureFlag source;
    public final Lazy valueLazy;

    public LazyTokenProvider(FeatureFlag flag) {
        source = flag;
        valueLazy = LazyKt.lazy(ConstantStringSupplierB.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) valueLazy.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            Boolean cached = (Boolean) source.cache.get();
            Boolean value = cached;
            String name = (String) valueLazy.getValue();
            Boolean flagValue = value;
            SetFlagAction holder = new SetFlagAction(flagValue);
            result = new NamedCallback(name, flagValue, new ForwardingInvoker(holder));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        ReportWriter.writeSerialized(result, callback);
        Unit unit = Unit.INSTANCE;
    }
}
