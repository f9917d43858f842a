package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class ThreadLocalSource implements AsyncRequest {

    public final m_2 nameLazy = n_2.a(StringConstantSupplier.INSTANCE);

    @Override
    public final String getIdentifier() {
        return (String) nameLazy.getValue();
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
            Long startupTs = (Long) StartupTimestamps.startWallClockMillis.get();
            String identifier = (String) nameLazy.getValue();
            TimestampSetter timestampSetter = new TimestampSetter(startupTs);
            response = u_2.b(new NamedCallback<>(identifier, startupTs,
                    new ConsumerAdapter2(timestampSetter)));
        } catch (Throwable responseError) {
            u_2.a_2 companion = u_2.b;
            response = u_2.b(v_2.a(responseError));
        }
        ReportWriter.writeSerialized(response, continuation);
        j0_2 unit = j0_2.a;
    }
}
