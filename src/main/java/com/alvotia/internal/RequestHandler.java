package com.alvotia.internal;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

/**
 * Bridges the generic {@link AsyncRequest} API with the underlying {@link PackageChecker2}.
 */
public final class RequestHandler implements AsyncRequest {

    /** Component the request is dispatched to. */
    public final PackageChecker2 reportService;
    /** Lazily resolved identifier of this request. */
    public final m_2 identifier;

    public RequestHandler(PackageChecker2 reportService) {
        this.reportService = reportService;
        identifier = n_2.a(RequestHandlerIdentifierSupplier.INSTANCE);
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
    public final void execute(RequestParams params, ResultCallback callback) {
        try {
            // Create request state and immediately hand it to the service.
            EventSender event = new EventSender(callback, this);
            reportService.dispatch(event);
            return;
        } catch (Throwable localThrowable) {
            u_2.a_2 companion = u_2.b;
            // Report the failure straight to the callback.
            callback.onResult(u_2.a(u_2.b(v_2.a(localThrowable))).j());
            j0_2 unit = j0_2.a;
            return;
        }
    }
}
