/*
 * Builds an AnalyticsEventBuffer on demand by fetching a CoroutineScope, an Analytics, a
 * CoroutineDispatchers and an OptionalTrackingManager from four stored providers and passing them
 * to AnalyticsModule.providesAnalyticsEventBuffer. The module and providers are fixed once,
 * through the constructor or either create overload. After that, get() and the static
 * providesAnalyticsEventBuffer follow one path, and get() only adds the provider lookups. Nothing
 * is cached here, so each get() repeats all four lookups and the module call.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.Analytics;
import com.renvalio.analytics.OptionalTrackingManager;
import com.renvalio.analytics.buffer.AnalyticsEventBuffer;

import j00.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlinx.coroutines.CoroutineScope;

public final class AnalyticsModule_ProvidesAnalyticsEventBufferFactory implements Factory<AnalyticsEventBuffer> {
  /**
   * Every get() calls providesAnalyticsEventBuffer on this module instance, and the factory never
   * replaces it.
   */
  private final AnalyticsModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  private final Provider<OptionalTrackingManager> optionalTrackingManagerProvider;

  public AnalyticsModule_ProvidesAnalyticsEventBufferFactory(AnalyticsModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider) {
    // The module and providers are stored as given, with no null check, so a null one fails only
    // later, inside get() or the static method.
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.analyticsProvider = analyticsProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.optionalTrackingManagerProvider = optionalTrackingManagerProvider;
  }

  /**
   * Adapts each javax.inject.Provider with Providers.asDaggerProvider so it fits the dagger.internal.Provider
   * constructor. The overload below skips that step for providers already of that type.
   */
  public static AnalyticsModule_ProvidesAnalyticsEventBufferFactory create(AnalyticsModule module,
      javax.inject.Provider<CoroutineScope> scopeProvider, javax.inject.Provider<Analytics> analyticsProvider,
      javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      javax.inject.Provider<OptionalTrackingManager> optionalTrackingManagerProvider) {
    return new AnalyticsModule_ProvidesAnalyticsEventBufferFactory(module, Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(analyticsProvider), Providers.asDaggerProvider(coroutineDispatchersProvider), Providers.asDaggerProvider(optionalTrackingManagerProvider));
  }

  /**
   * This can be called without a factory instance when the caller already holds the four
   * dependencies. checkNotNullFromProvides throws NullPointerException if the module returns null,
   * so callers never receive null.
   */
  public static AnalyticsEventBuffer providesAnalyticsEventBuffer(AnalyticsModule instance,
      CoroutineScope scope, Analytics analytics, CoroutineDispatchers coroutineDispatchers,
      OptionalTrackingManager optionalTrackingManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesAnalyticsEventBuffer(scope, analytics, coroutineDispatchers, optionalTrackingManager));
  }

  public static AnalyticsModule_ProvidesAnalyticsEventBufferFactory create(AnalyticsModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider) {
    // Java chooses this overload when the arguments are typed as dagger.internal.Provider, so no
    // adapting step is added.
    return new AnalyticsModule_ProvidesAnalyticsEventBufferFactory(module, scopeProvider, analyticsProvider, coroutineDispatchersProvider, optionalTrackingManagerProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the scope provider is asked first and the
   * tracking-manager provider last. If any of these get() calls throws, the providers after it are
   * not asked and the module is not called.
   */
  @Override
  public AnalyticsEventBuffer get() {
    return providesAnalyticsEventBuffer(module, scopeProvider.get(), analyticsProvider.get(), coroutineDispatchersProvider.get(), optionalTrackingManagerProvider.get());
  }
}
