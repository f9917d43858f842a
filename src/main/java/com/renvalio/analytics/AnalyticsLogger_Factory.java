/*
 * Dagger factory that builds a new AnalyticsLogger on each get(), using the Kirk its provider
 * supplies at that moment. create wraps a provider, and newInstance builds a logger directly from
 * a given Kirk.
 */
package com.renvalio.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.kirk.Kirk;

public final class AnalyticsLogger_Factory implements Factory<AnalyticsLogger> {
    private final Provider<Kirk> kirkProvider;

    private AnalyticsLogger_Factory(Provider<Kirk> kirkProvider) {
        this.kirkProvider = kirkProvider;
    }

    @Override
    public AnalyticsLogger get() {
        return newInstance(kirkProvider.get());
    }

    public static AnalyticsLogger_Factory create(Provider<Kirk> kirkProvider) {
        return new AnalyticsLogger_Factory(kirkProvider);
    }

    public static AnalyticsLogger newInstance(Kirk kirk) {
        return new AnalyticsLogger(kirk);
    }
}
