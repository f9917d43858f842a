package com.renvalio.analytics;

import ba1.c_2;
import ba1.g_2;

import com.renvalio.kirk.Kirk;

public final class AnalyticsLogger_Factory implements c_2<AnalyticsLogger> {
    private final g_2<Kirk> kirkProvider;

    /**
     * Private; instances come only from create().
     */
    private AnalyticsLogger_Factory(g_2<Kirk> kirkProvider) {
        this.kirkProvider = kirkProvider;
    }

    @Override
    public AnalyticsLogger get() {
        // Reads the provider on every call, so each get() returns a new AnalyticsLogger.
        return newInstance(kirkProvider.get());
    }

    public static AnalyticsLogger_Factory create(g_2<Kirk> kirkProvider) {
        return new AnalyticsLogger_Factory(kirkProvider);
    }

    public static AnalyticsLogger newInstance(Kirk kirk) {
        return new AnalyticsLogger(kirk);
    }
}
