package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class ConfigSource implements AsyncRequest {

    public final m_2 sourceName;
    public final ReflectedConstants configHolder;

    public ConfigSource(ReflectedConstants configHolder) {
        this.configHolder = configHolder;
        this.sourceName = n_2.a(CachedStringProviderTwo.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) sourceName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation continuation) {
        Object response;
        try {
            u_2.a_2 companion = u_2.b;
            ReflectedConstants ctx = configHolder;
            DeviceInfoRecord2 payload = new DeviceInfoRecord2(
                    ctx.primaryKey,
                    ctx.secondaryKey,
                    ctx.tertiaryKey,
                    ctx.quaternaryKey,
                    ctx.fifthKey,
                    ctx.sixthKey,
                    ctx.seventhKey,
                    ctx.eighthKey,
                    ctx.ninthKey,
                    ctx.tenthKey,
                    ctx.eleventhKey);
            response = u_2.b(new KeyValueModifier(
                    (String) sourceName.getValue(),
                    payload));
        } catch (Throwable responseError) {
            u_2.a_2 companion = u_2.b;
            response = u_2.b(v_2.a(responseError));
        }
        ReportWriter.writeSerialized(response, continuation);
        j0_2 unit = j0_2.a;
    }
}
