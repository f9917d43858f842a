package com.renvalio.analytics;

import ba1.c_2;
import ba1.g_2;

import com.renvalio.analytics.tracker.JetEventTracker;

import app.config2.CountryCode;

import lg1.n0_2;

import app.coroutine.DispatcherSet;

public final class Analytics_Factory implements c_2<Analytics> {
    private final g_2<n0_2> applicationScopeProvider;

    private final g_2<DispatcherSet> coroutineDispatchersProvider;

    private final g_2<CountryCode> countryCodeProvider;

    private final g_2<JetEventTracker> jetEventTrackerProvider;

    /**
     * Private constructor; the only way to obtain a factory is create().
     */
    private Analytics_Factory(g_2<n0_2> applicationScopeProvider,
                             g_2<DispatcherSet> coroutineDispatchersProvider,
                             g_2<CountryCode> countryCodeProvider,
                             g_2<JetEventTracker> jetEventTrackerProvider) {
        this.applicationScopeProvider = applicationScopeProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.countryCodeProvider = countryCodeProvider;
        this.jetEventTrackerProvider = jetEventTrackerProvider;
    }

    @Override
    public Analytics get() {
        // Every call reads all four providers and constructs a new Analytics. This class holds no
        // instance between calls.
        return newInstance(applicationScopeProvider.get(), coroutineDispatchersProvider.get(), countryCodeProvider.get(), jetEventTrackerProvider.get());
    }

    public static Analytics_Factory create(g_2<n0_2> applicationScopeProvider,
                                           g_2<DispatcherSet> coroutineDispatchersProvider,
                                           g_2<CountryCode> countryCodeProvider,
                                           g_2<JetEventTracker> jetEventTrackerProvider) {
        return new Analytics_Factory(applicationScopeProvider, coroutineDispatchersProvider, countryCodeProvider, jetEventTrackerProvider);
    }

    /**
     * Builds Analytics straight from values with no providers involved. Arguments are passed in
     * the Analytics constructor's order.
     */
    public static Analytics newInstance(n0_2 applicationScope,
                                        DispatcherSet coroutineDispatchers, CountryCode countryCode,
                                        JetEventTracker jetEventTracker) {
        return new Analytics(applicationScope, coroutineDispatchers, countryCode, jetEventTracker);
    }
}
