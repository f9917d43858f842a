package com.alvotia.internal;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class LazyStringTask implements AsyncRequest {
    public final m_2 lazyValue = xc1.n_2.a(StringTableThunk3.INSTANCE);

    public LazyStringTask() {
    }

    @Override
    public String getIdentifier() {
        return (String) lazyValue.getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void execute(final CacheStateEmitter input, final RequestContinuation continuation) {
        Object outcome;
        try {
            u_2.a_2 companion = u_2.b;
            outcome = new StringFieldSetter((String) this.lazyValue.getValue(), SdkInfoProvider.getInfo());
            outcome = u_2.b(outcome);
        } catch (Throwable e) {
            u_2.a_2 companion = u_2.b;
            outcome = v_2.a(e);
            outcome = u_2.b(outcome);
        }

        ReportWriter.writeSerialized(outcome, continuation);
    }
}
