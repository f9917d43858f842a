package com.alvotia.internal;

import java.util.Locale;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class LowercaseTask implements AsyncRequest {
    public final m_2 taskName = xc1.n_2.a(ProviderSierra.INSTANCE);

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
            String tag = ((TaggedBase) ProcessLifecycleTracker.stateRef.get()).tag;
            String secondValue = tag.toLowerCase(Locale.ROOT);
            any = u_2.b(new NamedCallback(
                    (String) StringTable.DEFAULT_NAME.getValue(),
                    secondValue,
                    new StringForwardingInvoker(new SessionIdSetter(secondValue))));
        } catch (Throwable e) {
            u_2.a_2 resultCompanion = u_2.b;
            any = u_2.b(v_2.a(e));
        }

        ResultLauncher.serializeAndLaunch(any, continuation);
    }
}
