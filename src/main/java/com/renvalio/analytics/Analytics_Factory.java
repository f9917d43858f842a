/*
 * Dagger factory for Analytics. create stores four providers without calling any of them, so no
 * dependency is resolved until get(). Each get() pulls an application coroutine scope, a
 * dispatcher set, a country code and an event tracker from the providers and passes them to
 * newInstance, which calls the Analytics constructor. Nothing is cached here, so every get()
 * builds a new Analytics and queries each provider again.
 */
package com.renvalio.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.tracker.JetEventTracker;

import app.config2.CountryCode;

import kotlinx.coroutines.CoroutineScope;

import app.coroutine.DispatcherSet;

public final class Analytics_Factory implements Factory<Analytics> {
    private final Provider<CoroutineScope> applicationScopeProvider;

    private final Provider<DispatcherSet> coroutineDispatchersProvider;

    private final Provider<CountryCode> countryCodeProvider;

    private final Provider<JetEventTracker> jetEventTrackerProvider;

    /**
     * The constructor is private, so create is the only way to obtain a factory.
     */
    private Analytics_Factory(Provider<CoroutineScope> applicationScopeProvider,
                             Provider<DispatcherSet> coroutineDispatchersProvider,
                             Provider<CountryCode> countryCodeProvider,
                             Provider<JetEventTracker> jetEventTrackerProvider) {
        this.applicationScopeProvider = applicationScopeProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.countryCodeProvider = countryCodeProvider;
        this.jetEventTrackerProvider = jetEventTrackerProvider;
    }

    @Override
    public Analytics get() {
        // The providers are read in the same order as newInstance's parameters.
        return newInstance(applicationScopeProvider.get(), coroutineDispatchersProvider.get(), countryCodeProvider.get(), jetEventTrackerProvider.get());
    }

    public static Analytics_Factory create(Provider<CoroutineScope> applicationScopeProvider,
                                           Provider<DispatcherSet> coroutineDispatchersProvider,
                                           Provider<CountryCode> countryCodeProvider,
                                           Provider<JetEventTracker> jetEventTrackerProvider) {
        return new Analytics_Factory(applicationScopeProvider, coroutineDispatchersProvider, countryCodeProvider, jetEventTrackerProvider);
    }

    /**
     * A static method lets callers that already hold the four values build an Analytics without
     * providers.
     */
    public static Analytics newInstance(CoroutineScope applicationScope,
                                        DispatcherSet coroutineDispatchers, CountryCode countryCode,
                                        JetEventTracker jetEventTracker) {
        return new Analytics(applicationScope, coroutineDispatchers, countryCode, jetEventTracker);
    }
}
