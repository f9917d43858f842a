package com.alvotia.internal;

import android.os.Debug;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class DebuggerStatusTask implements AsyncRequest {
    public final m_2 lazyValue;
    public final DebuggableCheck provider;

    public DebuggerStatusTask(DebuggableCheck debuggableCheck) {
        this.provider = debuggableCheck;
        this.lazyValue = xc1.n_2.a(LookupStringSupplier.INSTANCE);
    }

    @Override
    public String getIdentifier() {
        return (String)this.lazyValue.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(CacheStateEmitter input, final RequestContinuation continuation) {
        Object outcome;
        try {
            u_2.a_2 companion = u_2.b;
            outcome = new NamedSetter((String)this.lazyValue.getValue(), new BooleanPair(Debug.isDebuggerConnected(), this.provider.isDebuggable()));
            outcome = u_2.b(outcome);
        } catch (Throwable e) {
            u_2.a_2 companion = u_2.b;
            outcome = v_2.a(e);
            outcome = u_2.b(outcome);
        }

        ReportWriter.writeSerialized(outcome, continuation);
    }
}
