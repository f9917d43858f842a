package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ScopedStringProbe implements AsyncRequest {

    public final Lazy lazyValue;

    @Override
    public final String getIdentifier() {
        return (String) lazyValue.getValue();
    }

    public final Dispatcher3 owner;

    public final PhoneStateCache dispatcher;

    @Override
    public final boolean isSupported() {
        // Always reports unsupported, although execute still works.
        return false;
    }

    @Override
    public final void execute(
            final RequestParams params,
            final RequestContinuation callback
    ) {
        // The callback is handed to the listener and is not called directly here.
        dispatcher.requestLastState(new ResultDeliverer2(this, callback));
    }

    public ScopedStringProbe(
            final Dispatcher3 owner,
            final PhoneStateCache dispatcher
    ) {
        this.owner = owner;
        this.dispatcher = dispatcher;
        lazyValue = LazyKt.lazy(LazyStringSupplierA4.INSTANCE);
    }
}
