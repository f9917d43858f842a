package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class ProbeHandler implements AsyncRequest {
    public final ErrorReporter2 reporter;
    public final PermissionScheduler scheduler;
    public final FeatureFlag featureFlag;
    public final Lazy nameSupplier;

    public ProbeHandler(ErrorReporter2 errorReporter, PermissionScheduler scheduler, FeatureFlag featureFlag) {
        this.reporter = errorReporter;
        this.scheduler = scheduler;
        this.featureFlag = featureFlag;
        this.nameSupplier = LazyKt.lazy(StringConfigSupplier.INSTANCE);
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
    public final void execute(RequestParams params, RequestContinuation continuation) {
        Object result;
        if (!this.featureFlag.isEnabled()) {
            Result.Companion companion = Result.Companion;
            String name = (String) this.nameSupplier.getValue();
            continuation.launchCallback(ResultKt.createFailure(new CollectionDisabledException(name)));
            return;
        }

        try {
            Result.Companion companion = Result.Companion;

            ArrayList cells = null;
            try {
                cells = scheduler.collectCells();
            } catch (Throwable e) {
                reporter.reportError(e, false);
            }

            String cellsKey = (String) StringTable.cellsName.getValue();
            result = new ListEntry(cellsKey, cells);
        } catch (Throwable t) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(t);
        }

        ResultDispatcher.dispatch(result, continuation);
    }
}
