package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class ConnectionInfoProvider implements AsyncRequest {
    public final Lazy lazyValue;
    public final ProcessInfo source;

    public ConnectionInfoProvider(ProcessInfo processInfo) {
        this.source = processInfo;
        this.lazyValue = kotlin.LazyKt.lazy(AccountKeySupplier.INSTANCE);
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) this.lazyValue.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        return true;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(RequestParams emitter, RequestContinuation continuation) {
        Object result;
        try {
            // Importance is read twice. The first reading goes to the setter and the second to the
            // callback, so the two can differ if the process state changes in between.
            Integer importance = ProcessInfo.getImportance();
            String name = (String) this.lazyValue.getValue();
            Integer currentImportance = ProcessInfo.getImportance();
            IntegerFieldSetter integerFieldSetter = new IntegerFieldSetter(importance);
            result = new NamedCallback(name, currentImportance, new ActionWrapper((kotlin.jvm.functions.Function1) integerFieldSetter));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        ResultDispatcher.dispatch(result, continuation);
    }
}
