package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class LazyTokenProvider implements AsyncRequest {
    public final FeatureFlag source;
    public final m_2 valueLazy;

    public LazyTokenProvider(FeatureFlag flag) {
        source = flag;
        valueLazy = n_2.a(ConstantStringSupplierB.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) valueLazy.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(CacheStateEmitter params, ResultCallback callback) {
        Object result;
        try {
            u_2.a_2 companion = u_2.b;
            Boolean cached = (Boolean) source.cache.get();
            Boolean value = cached;
            String name = (String) valueLazy.getValue();
            Boolean flagValue = value;
            BooleanValueHolder holder = new BooleanValueHolder(flagValue);
            result = u_2.b(new NamedCallback(name, flagValue, new ForwardingInvoker(holder)));
        } catch (Throwable e) {
            u_2.a_2 companion = u_2.b;
            result = u_2.b(v_2.a(e));
        }
        ReportWriter.writeSerialized(result, callback);
        j0_2 unit = j0_2.a;
    }
}
