package com.alvotia.internal;

import java.net.BindException;
import java.net.ServerSocket;

import function.k_2;

import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class PortScanCheck implements AsyncRequest {
    public final Dispatcher3 scheduler;
    public final EmptyMarker5 lock;
    public final m_2 endpoint;

    public PortScanCheck(Dispatcher3 scheduler, EmptyMarker5 lock) {
        this.scheduler = scheduler;
        this.lock = lock;
        this.endpoint = n_2.a(ConfigStringSupplierB.instance);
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
    public final void execute(CacheStateEmitter params, ResultCallback callback) {
        k_2 continuationCopy = callback;
        scheduler.postOnHandler(() -> probePort(continuationCopy, this));
    }

    public static final void probePort(k_2 continuation, PortScanCheck check) {
        Object result;
        try {
            u_2.a_2 companion = u_2.b;
            EmptyMarker5 lock = check.lock;
            boolean bound;
            l1: {
                synchronized (lock) {
                    // binding fails when another process already listens on this port
                    try {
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
            result = u_2.b(new NamedCallback(name, portInUseValue, new ForwardingInvoker(valueSetter)));
        } catch (Throwable e) {
            u_2.a_2 companion = u_2.b;
            result = u_2.b(v_2.a(e));
        }
        continuation.invoke(u_2.a(result));
    }
}
