package com.alvotia.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DeferredValueSource implements AsyncRequest {
    public final Lazy lazyValue;
    public final PhoneStateCache callbackQueue;
    public final Dispatcher3 scheduler;

    public DeferredValueSource(Dispatcher3 handler, PhoneStateCache callbackQueue) {
        this.scheduler = handler;
        this.callbackQueue = callbackQueue;
        this.lazyValue = LazyKt.lazy(TextConstantSupplier.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String) this.lazyValue.getValue();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void execute(RequestParams params, RequestContinuation callback) {
        callbackQueue.requestEntries(new CallbackAdapter(this, callback));
    }
}
