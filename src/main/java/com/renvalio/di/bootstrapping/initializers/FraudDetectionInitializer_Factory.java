package com.renvalio.di.bootstrapping.initializers;

import providers.DependencyProvider;
import providers.Provider;

import fraud.FraudFeatureFlags;
import fraud.FraudLogger;
import fraud.AlvotiaWrapper;

import app.auth6.SessionProvider;
import app.coroutine.DispatcherSet;
import coroutinescope.CoroutineScope;

/**
 * Builds a new FraudDetectionInitializer on each get() from six providers, each resolved at that
 * call.
 */
public final class FraudDetectionInitializer_Factory implements Provider<FraudDetectionInitializer> {
  private final DependencyProvider<DispatcherSet> dispatchersProvider;

  private final DependencyProvider<CoroutineScope> applicationScopeProvider;

  private final DependencyProvider<SessionProvider> authStateProvider;

  private final DependencyProvider<AlvotiaWrapper> alvotiaWrapperProvider;

  /**
   * This field is named enableAlvotiaFeature although its type is FraudFeatureFlags.
   */
  private final DependencyProvider<FraudFeatureFlags> enableAlvotiaFeatureProvider;

  /**
   * This field is named alvotiaLogger although its type is FraudLogger.
   */
  private final DependencyProvider<FraudLogger> alvotiaLoggerProvider;

  private FraudDetectionInitializer_Factory(DependencyProvider<DispatcherSet> dispatchersProvider,
      DependencyProvider<CoroutineScope> applicationScopeProvider,
      DependencyProvider<SessionProvider> authStateProvider,
      DependencyProvider<AlvotiaWrapper> alvotiaWrapperProvider,
      DependencyProvider<FraudFeatureFlags> enableAlvotiaFeatureProvider,
      DependencyProvider<FraudLogger> alvotiaLoggerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.authStateProvider = authStateProvider;
    this.alvotiaWrapperProvider = alvotiaWrapperProvider;
    this.enableAlvotiaFeatureProvider = enableAlvotiaFeatureProvider;
    this.alvotiaLoggerProvider = alvotiaLoggerProvider;
  }

  public static FraudDetectionInitializer_Factory create(
      DependencyProvider<DispatcherSet> dispatchersProvider,
      DependencyProvider<CoroutineScope> applicationScopeProvider,
      DependencyProvider<SessionProvider> authStateProvider,
      DependencyProvider<AlvotiaWrapper> alvotiaWrapperProvider,
      DependencyProvider<FraudFeatureFlags> enableAlvotiaFeatureProvider,
      DependencyProvider<FraudLogger> alvotiaLoggerProvider) {
    // The arguments sit on one line in constructor order. Keep this order matched with newInstance
    // and get().
    return new FraudDetectionInitializer_Factory(dispatchersProvider, applicationScopeProvider, authStateProvider, alvotiaWrapperProvider, enableAlvotiaFeatureProvider, alvotiaLoggerProvider);
  }

  public static FraudDetectionInitializer newInstance(DispatcherSet dispatchers,
      CoroutineScope applicationScope, SessionProvider authState, AlvotiaWrapper alvotiaWrapper,
      FraudFeatureFlags enableAlvotiaFeature, FraudLogger alvotiaLogger) {
    // Argument order must match FraudDetectionInitializer's constructor.
    return new FraudDetectionInitializer(dispatchers, applicationScope, authState, alvotiaWrapper, enableAlvotiaFeature, alvotiaLogger);
  }

  @Override
  public FraudDetectionInitializer get() {
    // The providers are resolved left to right in declaration order on every call. Nothing is
    // cached between calls.
    return newInstance(dispatchersProvider.get(), applicationScopeProvider.get(), authStateProvider.get(), alvotiaWrapperProvider.get(), enableAlvotiaFeatureProvider.get(), alvotiaLoggerProvider.get());
  }
}
