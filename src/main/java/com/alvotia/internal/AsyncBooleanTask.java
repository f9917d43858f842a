package com.alvotia.internal;

import function.k_2;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class AsyncBooleanTask implements AsyncRequest {
    public final PackageChecker2 source;
    public final CallbackDispatcher2 dispatcher;
    public final m_2 taskName = xc1.n_2.a(TaskNameHolder.INSTANCE);

    public AsyncBooleanTask(PackageChecker2 source, CallbackDispatcher2 dispatcher) {
        this.source = source;
        this.dispatcher = dispatcher;
    }

    @Override
    public final String getIdentifier() {
        return (String) taskName.getValue();
    }

    @Override
    public final boolean isSupported() { return false; }

    @Override
    public final void execute(CacheStateEmitter emitter, final RequestContinuation continuation) {
        dispatcher.postOnHandler(() -> runAsync(continuation, this));
    }

    public static final void runAsync(k_2 continuation, AsyncBooleanTask task) {
        Object result;
        try {
            u_2.a_2 rc = u_2.b;
            Boolean secondValue = task.source.check();
            result = u_2.b(new NamedCallback(
                    (String) task.taskName.getValue(),
                    secondValue,
                    new ForwardingInvoker(new FlagAssigner(secondValue))));
        } catch (Throwable e) {
            u_2.a_2 rc = u_2.b;
            result = u_2.b(v_2.a(e));
        }

        continuation.invoke(u_2.a(result));
    }
}
