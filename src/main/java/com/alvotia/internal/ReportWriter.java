package com.alvotia.internal;

import kotlin.Result;

public abstract class ReportWriter {
    public static void writeSerialized(
            Object report,
            RequestContinuation innerContext
    ) {
        Object result = report;
        innerContext.launchCallback(result);
    }
}
