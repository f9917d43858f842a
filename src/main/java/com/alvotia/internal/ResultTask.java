package com.alvotia.internal;

import xc1.m_2;
import xc1.u_2;
import xc1.v_2;

public final class ResultTask implements AsyncRequest {
    public final ChangedEntryCollector sourceHolder;
    public final m_2 taskName = xc1.n_2.a(ChangedEntriesNameSupplier.instance);

    public ResultTask(ChangedEntryCollector sourceHolder) {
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
            any = u_2.b(new NamedItemsSetter((String) taskName.getValue(), sourceHolder.collectChanges()));
        } catch (Throwable e) {
            u_2.a_2 resultCompanion = u_2.b;
            any = u_2.b(v_2.a(e));
        }

        ResultLauncher.serializeAndLaunch(any, continuation);
    }
}
