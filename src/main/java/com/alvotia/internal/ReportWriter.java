package com.alvotia.internal;

import xc1.u_2;

public abstract class ReportWriter {
    public static void writeSerialized(
            Object report,
            RequestContinuation innerContext
    ) {
        Object result = u_2.a(report).j();
        innerContext.launchCallback(result);
    }
}
