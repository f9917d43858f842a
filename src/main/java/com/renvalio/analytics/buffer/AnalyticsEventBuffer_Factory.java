/*
 * Dagger factory for AnalyticsEventBuffer that holds providers for a coroutine scope, a dispatcher
 * set, an optional tracking manager and Analytics. Each get() reads all four providers and passes
 * the values to newInstance. Nothing is cached, so each call makes a fresh buffer. The constructor
 * is private, so create is the only way to make the factory. newInstance lets callers build a
 * buffer from values they already have.
 */
package com.renvalio.analytics.buffer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.Analytics;
import com.renvalio.analytics.OptionalTrackingManager;

import kotlinx.coroutines.CoroutineScope;

import app.coroutine.DispatcherSet;

public final class AnalyticsEventBuffer_Factory implements Factory<AnalyticsEventBuffer> {
    private final Provider<CoroutineScope> coroutineScopeProvider;

    private final Provider<DispatcherSet> dispatchersProvider;

    private final Provider<OptionalTrackingManager> optionalTrackingManagerProvider;

    private final Provider<Analytics> analyticsProvider;

    private AnalyticsEventBuffer_Factory(Provider<CoroutineScope> coroutineScopeProvider,
                                        Provider<DispatcherSet> dispatchersProvider,
                                        Provider<OptionalTrackingManager> optionalTrackingManagerProvider,
                                        Provider<Analytics> analyticsProvider) {
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.optionalTrackingManagerProvider = optionalTrackingManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public AnalyticsEventBuffer get() {
        // Each provider's get() runs once per call here, so whether the buffer gets a shared or a
        // new dependency depends on how that provider is scoped.
        return newInstance(coroutineScopeProvider.get(), dispatchersProvider.get(),
                optionalTrackingManagerProvider.get(), analyticsProvider.get());
    }

    /**
     * create only stores the four providers and calls none of them, so nothing is resolved until
     * get() is called.
     */
    public static AnalyticsEventBuffer_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
                                                      Provider<DispatcherSet> dispatchersProvider,
                                                      Provider<OptionalTrackingManager> optionalTrackingManagerProvider,
                                                      Provider<Analytics> analyticsProvider) {
        return new AnalyticsEventBuffer_Factory(coroutineScopeProvider, dispatchersProvider, optionalTrackingManagerProvider, analyticsProvider);
    }

    public static AnalyticsEventBuffer newInstance(CoroutineScope coroutineScope,
                                                      DispatcherSet dispatchers,
                                                      OptionalTrackingManager optionalTrackingManager,
                                                      Analytics analytics) {
        return new AnalyticsEventBuffer(coroutineScope, dispatchers, optionalTrackingManager, analytics);
    }
}
