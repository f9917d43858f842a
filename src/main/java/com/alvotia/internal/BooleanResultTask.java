/*
 * Reports whether a VPN is connected, as read from NetworkMonitor. The value is wrapped with the
 * task's lazily computed name in a NamedCallback whose action sets it through BooleanSetterAction.
 * execute runs synchronously and passes either that callback or a failure result to
 * launchCallback.
 */
package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class BooleanResultTask implements AsyncRequest {
    public final NetworkMonitor sourceHolder;
    public final Lazy taskName = kotlin.LazyKt.lazy(ConstantStringSupplier.INSTANCE);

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
    public final void execute(RequestParams emitter, final RequestContinuation continuation) {
        Object any;
        try {
            Result.Companion resultCompanion = Result.Companion;
            // The Boolean is read once, so the reported value and the value the setter applies are
            // always the same.
            Boolean secondValue = sourceHolder.isVpnConnected();
            any = new NamedCallback(
                    (String) taskName.getValue(),
                    secondValue,
                    new ForwardingInvoker(new BooleanSetterAction(secondValue)));
        } catch (Throwable e) {
            Result.Companion resultCompanion = Result.Companion;
            any = ResultKt.createFailure(e);
        }

        continuation.launchCallback(any);
    }
}
