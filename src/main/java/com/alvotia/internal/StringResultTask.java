package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class StringResultTask implements AsyncRequest {
    public final KeyStoreHelper sourceHolder;
    public final m_2 taskName = xc1.n_2.a(CertificateNameSupplier.instance);

    public StringResultTask(KeyStoreHelper sourceHolder) {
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
    public final void execute(CacheStateEmitter emitter, final RequestContinuation continuation) {
        try {
            u_2.a_2 resultCompanion = u_2.b;
            try {
                String certValue = sourceHolder.getCertificateValue();
                Object any = u_2.b(new ErrorSetter(
                        (String) taskName.getValue(),
                        new OptionalStringPair(certValue, null, 2)));
                continuation.launchCallback(u_2.a(any).j());
                j0_2 result = j0_2.a;
            } catch (Throwable e) {
                if (e instanceof Exception) {
                    String errorMsg = ExceptionCauseFormatter.formatCauses(e);
                    u_2.a_2 resultCompanion2 = u_2.b;
                    Object any = u_2.b(new ErrorSetter(
                            (String) taskName.getValue(),
                            new OptionalStringPair(null, errorMsg, 1)));
                    continuation.launchCallback(u_2.a(any).j());
                    j0_2 result2 = j0_2.a;
                } else {
                    u_2.a_2 resultCompanion2 = u_2.b;
                    continuation.launchCallback(u_2.a(u_2.b(v_2.a(e))).j());
                    j0_2 result3 = j0_2.a;
                }
            }

            u_2.b(j0_2.a);
        } catch (Throwable throwable) {
            u_2.a_2 resultCompanion = u_2.b;
            u_2.b(v_2.a(throwable));
        }
    }
}
