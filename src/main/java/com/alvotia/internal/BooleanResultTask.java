package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class BooleanResultTask implements AsyncRequest {
    public final NetworkMonitor sourceHolder;
    public final Lazy taskName = kotlin.LazyKt.lazy(ConstantStringSupplier.instance);

    public BooleanResultTask(NetworkMonitor sourceHolder) {
        this.sourceHolder = sourceHolder;
    }

    @Override
    public final String getIdentifier() {
        return (String) taskName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(CacheStateEmitter emitter, final RequestContinuation continuation) {
        Object any;
        try {
            Result.a_2 resultCompanion = Result.b;
            Boolean secondValue = sourceHolder.isVpnConnected();
            any = Result.b(new NamedCallback(
                    (String) taskName.getValue(),
                    secondValue,
                    new ForwardingInvoker(new BooleanSetterAction(secondValue))));
        } catch (Throwable e) {
            Result.a_2 resultCompanion = Result.b;
            any = Result.b(ResultKt.createFailure(e));
        }

        ResultLauncher.serializeAndLaunch(any, continuation);
    }
}
