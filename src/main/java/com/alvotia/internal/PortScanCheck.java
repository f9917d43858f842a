/*
 * Reports whether local TCP port 27042 is already taken by trying to bind it on the Dispatcher3
 * handler. The outcome, or any failure, goes to the continuation as a NamedCallback named by the
 * lazily loaded endpoint string.
 */
package com.alvotia.internal;

import java.net.BindException;
import java.net.ServerSocket;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class PortScanCheck implements AsyncRequest {
    public final Dispatcher3 scheduler;
    public final EmptyMarker5 lock;
    public final Lazy endpoint;

    public PortScanCheck(Dispatcher3 scheduler, EmptyMarker5 lock) {
        this.scheduler = scheduler;
        this.lock = lock;
        this.endpoint = LazyKt.lazy(ConfigStringSupplierB.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) endpoint.getValue();
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        Function1 continuationCopy = callback;
        // Posting moves the socket bind off the caller's thread; the continuation is invoked
        // later, from probePort.
        scheduler.postOnHandler(() -> probePort(continuationCopy, this));
    }

    public static final void probePort(Function1 continuation, PortScanCheck check) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            EmptyMarker5 lock = check.lock;
            boolean bound;
            l1: {
                // Holding the shared lock keeps two probes from binding at once, since one probe's
                // brief bind would make the other see the port as taken.
                synchronized (lock) {
                    // binding fails when another process already listens on this port
                    try {
                        // The socket is closed at once; only BindException counts as in use, and
                        // any other IOException goes to the outer catch as a failure.
                        new ServerSocket(27042).close();
                    } catch (BindException e) {
                        bound = false;
                        break l1;
                    }
                    bound = true;
                }
            }
            boolean portInUse = !bound;
            String name = (String) check.endpoint.getValue();
            Boolean portInUseValue = Boolean.valueOf(portInUse);
            BooleanValueSetter valueSetter = new BooleanValueSetter(portInUse);
            result = new NamedCallback(name, portInUseValue, new ForwardingInvoker(valueSetter));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        // The continuation runs in both cases, with either the NamedCallback or the failure passed
        // through ResultJava.box.
        continuation.invoke(ResultJava.box(result));
    }
}
