package com.alvotia.internal;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class StringTask implements AsyncRequest {
    public final DisplayInfo sourceHolder;
    public final m_2 taskName = xc1.n_2.a(ManufacturerIdNameSupplier.instance);

    public StringTask(DisplayInfo sourceHolder) {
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
    public final void execute(CacheStateEmitter writer, final RequestContinuation continuation) {
        Object any;
        try {
            u_2.a_2 resultCompanion = u_2.b;
            String secondValue = sourceHolder.getManufacturerId();
            any = u_2.b(new NamedCallback(
                    (String) taskName.getValue(),
                    secondValue,
                    new StringForwardingInvoker(new ValueAssigner2(secondValue))));
        } catch (Throwable e) {
            u_2.a_2 resultCompanion = u_2.b;
            any = u_2.b(v_2.a(e));
        }

        ResultLauncher.serializeAndLaunch(any, continuation);
    }
}
