package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import xc1.j0_2;
import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class NamedResponder implements AsyncRequest {
    public final m_2 lazyName = xc1.n_2.a(LazyStringSupplier.INSTANCE);
    public final AtomicReference pendingCredentials = new AtomicReference<>();

    public NamedResponder() {
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) lazyName.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        return true;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation requestContinuation) {
        Credentials credentials = (Credentials) pendingCredentials.get();
        if (credentials != null) {
            u_2.a_2 companion = u_2.b;
            requestContinuation.launchCallback(u_2.a(u_2.b(new ConfigSetter((String) lazyName.getValue(), credentials))).j());
            j0_2 unit = j0_2.a;
        } else {
            u_2.a_2 companion = u_2.b;
            requestContinuation.launchCallback(u_2.a(u_2.b(v_2.a(new NoNewDataException((String) lazyName.getValue())))).j());
            j0_2 unit = j0_2.a;
        }
        pendingCredentials.set(null);
    }
}
