package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicReference;

import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class ErrorResultTask implements AsyncRequest {

    public final m_2 name = n_2.a(ErrorResultNameSupplier.INSTANCE);

    public final AtomicReference resultRef = new AtomicReference();

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(CacheStateEmitter cacheStateEmitter, RequestContinuation cb) {
        CapturedResult captured = (CapturedResult) this.resultRef.get();
        if (captured != null) {
            u_2.a_2 resultCompanion = u_2.b;
            cb.resume(u_2.a(u_2.b(new HandlerBinding((String) this.name.getValue(), captured))).j());
        } else {
            u_2.a_2 resultCompanion = u_2.b;
            cb.resume(u_2.a(u_2.b(v_2.a(new NoNewDataException((String) this.name.getValue())))).j());
        }
        this.resultRef.set(null);
    }
}
