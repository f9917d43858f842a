package com.alvotia.internal;

import runtime.Lazy;
import runtime.LazyKt;
import runtime.Result2;
import runtime.ResultKt;
import runtime.Unit;

public final class FeatureFlagTask implements AsyncRequest {
    public final Lazy valueLazy = LazyKt.lazy(FlagTaskNameSupplier.instance);

    @Override
    public String getName() {
        return (String) this.valueLazy.getValue();
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    @Override
    public void init(CacheStateEmitter cacheStateEmitter, RequestContinuation requestContinuation) {
        Object b;
        try {
            Result2.Companion companion2 = Result2.Companion;
            Boolean value = (Boolean) LazyHolder2.cachedValue.getValue();
            boolean booleanValue = value.booleanValue();
            b = Result2.of(new NamedCallback((String) this.valueLazy.getValue(), value, new ForwardingInvoker(new FlagSetter2(booleanValue))));
        } catch (Throwable th) {
            Result2.Companion companion3 = Result2.Companion;
            b = Result2.of(ResultKt.createFailure(th));
        }
        ReportWriter.writeSerialized(b, requestContinuation);
        Unit unit = Unit.INSTANCE;
    }
}
