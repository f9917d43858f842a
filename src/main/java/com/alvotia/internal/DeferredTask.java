package com.alvotia.internal;

import function.k_2;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class DeferredTask implements AsyncRequest {
    public final KeyStoreHelper keyStoreHelper;
    public final Dispatcher3 dispatcher;
    public final m_2 nameSupplier;

    public DeferredTask(KeyStoreHelper helper, Dispatcher3 dispatcher) {
        this.keyStoreHelper = helper;
        this.dispatcher = dispatcher;
        this.nameSupplier = n_2.a(LazyStringSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameSupplier.getValue();
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void execute(CollectionContext params, ResultCallback callback) {
        k_2 capturedCallback = callback;
        dispatcher.postOnHandler(() -> runRequest(this, capturedCallback));
    }

    public static final void runRequest(DeferredTask task, k_2 callback) {
        try {
            u_2.a_2 companion = u_2.b;
            task.keyStoreHelper.fetchCertificates(new ResponseMapper(task, callback));
            u_2.b(j0_2.a);
        } catch (Throwable t) {
            u_2.a_2 companion = u_2.b;
            u_2.b(v_2.a(t));
        }
    }
}
