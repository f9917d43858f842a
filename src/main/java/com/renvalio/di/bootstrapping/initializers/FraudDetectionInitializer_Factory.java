/*
 * Supplies a FraudDetectionInitializer built from six dependencies: a dispatcher set, an
 * application coroutine scope, a session provider, an AlvotiaWrapper, a set of fraud feature flags
 * and a fraud logger. create() stores providers for them through the private constructor. get()
 * reads all six and passes them to newInstance(), which calls the constructor in the same order,
 * so each get() builds a new initializer.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Provider;

import fraud.FraudFeatureFlags;
import fraud.FraudLogger;
import fraud.AlvotiaWrapper;

import app.auth6.SessionProvider;
import app.coroutine.DispatcherSet;
import kotlinx.coroutines.CoroutineScope;

public final class FraudDetectionInitializer_Factory implements Provider<FraudDetectionInitializer> {
  private final Provider<DispatcherSet> dispatchersProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Typed SessionProvider, and named authState both here and in the initializer's argument list.
   */
  private final Provider<SessionProvider> authStateProvider;

  private final Provider<AlvotiaWrapper> alvotiaWrapperProvider;

  /**
   * This field is named enableAlvotiaFeature although its type is FraudFeatureFlags.
   */
  private final Provider<FraudFeatureFlags> enableAlvotiaFeatureProvider;

  /**
   * This field is named alvotiaLogger although its type is FraudLogger.
   */
  private final Provider<FraudLogger> alvotiaLoggerProvider;

  /**
   * Stores providers only; none is called until get(), so building the factory creates no
   * dependency.
   */
  private FraudDetectionInitializer_Factory(Provider<DispatcherSet> dispatchersProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SessionProvider> authStateProvider,
      Provider<AlvotiaWrapper> alvotiaWrapperProvider,
      Provider<FraudFeatureFlags> enableAlvotiaFeatureProvider,
      Provider<FraudLogger> alvotiaLoggerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.authStateProvider = authStateProvider;
    this.alvotiaWrapperProvider = alvotiaWrapperProvider;
    this.enableAlvotiaFeatureProvider = enableAlvotiaFeatureProvider;
    this.alvotiaLoggerProvider = alvotiaLoggerProvider;
  }

  /**
   * The six provider types are distinct, so generic invariance turns a misplaced argument into a
   * compile error.
   */
  public static FraudDetectionInitializer_Factory create(
      Provider<DispatcherSet> dispatchersProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SessionProvider> authStateProvider,
      Provider<AlvotiaWrapper> alvotiaWrapperProvider,
      Provider<FraudFeatureFlags> enableAlvotiaFeatureProvider,
      Provider<FraudLogger> alvotiaLoggerProvider) {
    return new FraudDetectionInitializer_Factory(dispatchersProvider, applicationScopeProvider, authStateProvider, alvotiaWrapperProvider, enableAlvotiaFeatureProvider, alvotiaLoggerProvider);
  }

  public static FraudDetectionInitializer newInstance(DispatcherSet dispatchers,
      CoroutineScope applicationScope, SessionProvider authState, AlvotiaWrapper alvotiaWrapper,
      FraudFeatureFlags enableAlvotiaFeature, FraudLogger alvotiaLogger) {
    // For callers that already hold every value; it skips the providers and passes the arguments
    // on unchanged.
    return new FraudDetectionInitializer(dispatchers, applicationScope, authState, alvotiaWrapper, enableAlvotiaFeature, alvotiaLogger);
  }

  @Override
  public FraudDetectionInitializer get() {
    // Providers are read left to right; if one throws, the rest are not read and nothing is
    // returned.
    return newInstance(dispatchersProvider.get(), applicationScopeProvider.get(), authStateProvider.get(), alvotiaWrapperProvider.get(), enableAlvotiaFeatureProvider.get(), alvotiaLoggerProvider.get());
  }
}
