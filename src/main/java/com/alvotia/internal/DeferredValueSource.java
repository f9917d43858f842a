package com.alvotia.internal;

import xc1.m_2;
import xc1.n_2;

public final class DeferredValueSource implements AsyncRequest {
    public final m_2 lazyValue;
    public final PhoneStateCache callbackQueue;
    public final Dispatcher3 scheduler;

    public DeferredValueSource(Dispatcher3 handler, PhoneStateCache callbackQueue) {
        this.scheduler = handler;
        this.callbackQueue = callbackQueue;
        this.lazyValue = n_2.a(TextConstantSupplier.instance);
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
    public void execute(RequestParams params, ResultCallback callback) {
        callbackQueue.fetchEntries(new CallbackAdapter(this, callback));
    }
}
