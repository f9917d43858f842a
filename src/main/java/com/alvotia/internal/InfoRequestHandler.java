package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class InfoRequestHandler implements AsyncRequest {

    public final DeviceSettings source;
    public final FeatureFlag      config;
    public final m_2              name;

    public InfoRequestHandler(final DeviceSettings source, final FeatureFlag config) {
        this.source = source;
        this.config = config;
        name = n_2.a(ConfigStringSupplierBM.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(final RequestParams params, final RequestContinuation callback) {
        if (!config.isEnabled()) {
            u_2.a_2 resultCompanion = u_2.b;
            final String value = (String) name.getValue();
            callback.launchCallback(u_2.a(u_2.b(v_2.a(new CollectionDisabledException(value)))).j());
            j0_2 unit = j0_2.a;
            return;
        }
        Object result;
        try {
            final u_2.a_2 resultCompanion = u_2.b;
            final String value2 = (String) name.getValue();
            final DeviceSettings source = this.source;
            final Boolean primaryFlag = source.getPrimaryFlag();
            final Boolean secondaryFlag = source.getSecondaryFlag();
            final BooleanPair2 p3 = new BooleanPair2(primaryFlag, secondaryFlag);
            result = u_2.b(new KeyedValueHolder(value2, p3));
        } catch (Throwable t) {
            final u_2.a_2 resultCompanion = u_2.b;
            result = u_2.b(v_2.a(t));
        }
        ReportWriter.writeSerialized(result, callback);
        j0_2 unit = j0_2.a;
    }
}
