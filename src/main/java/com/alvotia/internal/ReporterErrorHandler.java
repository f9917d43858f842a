package com.alvotia.internal;

public final class ReporterErrorHandler implements ThrowableCallback {
    public final ErrorReporter2 reporter;

    public ReporterErrorHandler(ErrorReporter2 reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            reporter.reportError(throwable, false);
        } catch (Throwable ignored) {
        }

    }
}
