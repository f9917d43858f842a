package com.alvotia.internal;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Bridges the generic {@link AsyncRequest} API with the underlying {@link PackageChecker2}.
 */
public final class RequestHandler implements AsyncRequest {

    /** Component the request is dispatched to. */
    public final PackageChecker2 reportService;
    /** Lazily resolved identifier of this request. */
    public final Lazy identifier;

    public RequestHandler(PackageChecker2 reportService) {
        this.reportService = reportService;
        identifier = LazyKt.lazy(RequestHandlerIdentifierSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) identifier.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        try {
            // Create request state and immediately hand it to the service.
            EventSender event = new EventSender(callback, this);
            reportService.dispatch(event);
            return;
        } catch (Throwable localThrowable) {
            Result.Companion companion = Result.Companion;
            // Report the failure straight to the callback.
            ReportWriter.writeSerialized(ResultKt.createFailure(localThrowable), callback);
            Unit unit = Unit.INSTANCE;
            return;
        }
    }
}
