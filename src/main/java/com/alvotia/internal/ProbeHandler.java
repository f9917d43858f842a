package com.alvotia.internal;

import java.util.ArrayList;

import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class ProbeHandler implements AsyncRequest {
    public final ErrorReporter2 reporter;
    public final PermissionScheduler scheduler;
    public final FeatureFlag featureFlag;
    public final m_2 nameSupplier;

    public ProbeHandler(ErrorReporter2 errorReporter, PermissionScheduler scheduler, FeatureFlag featureFlag) {
        this.reporter = errorReporter;
        this.scheduler = scheduler;
        this.featureFlag = featureFlag;
        this.nameSupplier = n_2.a(StringConfigSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) this.nameSupplier.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(CollectionContext params, ResultCallback continuation) {
        Object result;
        if (!this.featureFlag.isEnabled()) {
            u_2.a_2 companion = u_2.b;
            String name = (String) this.nameSupplier.getValue();
            continuation.launchCallback(u_2.a(u_2.b(v_2.a(new CollectionDisabledException(name)))).j());
            return;
        }

        try {
            u_2.a_2 companion = u_2.b;

            ArrayList cells = null;
            try {
                cells = scheduler.collectCells();
            } catch (Throwable e) {
                reporter.reportError(e, false);
            }

            String cellsKey = (String) StringTable.cellsName.getValue();
            result = u_2.b(new ListEntry(cellsKey, cells));
        } catch (Throwable t) {
            u_2.a_2 companion = u_2.b;
            result = u_2.b(v_2.a(t));
        }

        ResultDispatcher.dispatch(result, continuation);
    }
}
