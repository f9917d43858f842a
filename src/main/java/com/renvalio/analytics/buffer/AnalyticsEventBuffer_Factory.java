package com.renvalio.analytics.buffer;

import ba1.c_2;
import ba1.g_2;

import com.renvalio.analytics.Analytics;
import com.renvalio.analytics.OptionalTrackingManager;

import lg1.n0_2;

import app.coroutine.DispatcherSet;

public final class AnalyticsEventBuffer_Factory implements c_2<AnalyticsEventBuffer> {
    private final g_2<n0_2> coroutineScopeProvider;

    private final g_2<DispatcherSet> dispatchersProvider;

    private final g_2<OptionalTrackingManager> optionalTrackingManagerProvider;

    private final g_2<Analytics> analyticsProvider;

    /**
     * Private constructor; create() is the only entry point.
     */
    private AnalyticsEventBuffer_Factory(g_2<n0_2> coroutineScopeProvider,
                                        g_2<DispatcherSet> dispatchersProvider,
                                        g_2<OptionalTrackingManager> optionalTrackingManagerProvider,
                                        g_2<Analytics> analyticsProvider) {
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.optionalTrackingManagerProvider = optionalTrackingManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public AnalyticsEventBuffer get() {
        // All four providers are read on every call, and a new AnalyticsEventBuffer is built each
        // time. Nothing is cached in this class.
        return newInstance(coroutineScopeProvider.get(), dispatchersProvider.get(),
                optionalTrackingManagerProvider.get(), analyticsProvider.get());
    }

    public static AnalyticsEventBuffer_Factory create(g_2<n0_2> coroutineScopeProvider,
                                                      g_2<DispatcherSet> dispatchersProvider,
                                                      g_2<OptionalTrackingManager> optionalTrackingManagerProvider,
                                                      g_2<Analytics> analyticsProvider) {
        return new AnalyticsEventBuffer_Factory(coroutineScopeProvider, dispatchersProvider, optionalTrackingManagerProvider, analyticsProvider);
    }

    /**
     * Takes ready values instead of providers. They are passed through unchanged in the
     * AnalyticsEventBuffer constructor's order: scope, dispatchers, tracking manager, analytics.
     */
    public static AnalyticsEventBuffer newInstance(n0_2 coroutineScope,
                                                      DispatcherSet dispatchers,
                                                      OptionalTrackingManager optionalTrackingManager,
                                                      Analytics analytics) {
        return new AnalyticsEventBuffer(coroutineScope, dispatchers, optionalTrackingManager, analytics);
    }
}
