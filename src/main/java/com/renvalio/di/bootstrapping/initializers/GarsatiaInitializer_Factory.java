/*
 * Builds a new GarsatiaInitializer on each request. The three stored providers are read when get
 * runs, and their results go through newInstance to the initializer's constructor.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.garsatia.GarsatiaIdProvider;

import app.coroutine.DispatcherSet;

import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies GarsatiaInitializer with its id provider, application scope and dispatchers. The field
 * garsatiaIdProvider holds a Provider of GarsatiaIdProvider, not the GarsatiaIdProvider itself.
 */
public final class GarsatiaInitializer_Factory implements Factory<GarsatiaInitializer> {
  private final Provider<GarsatiaIdProvider> garsatiaIdProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DispatcherSet> dispatchersProvider;

  public GarsatiaInitializer_Factory(Provider<GarsatiaIdProvider> garsatiaIdProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherSet> dispatchersProvider) {
    this.garsatiaIdProvider = garsatiaIdProvider;
    this.scopeProvider = scopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Java evaluates the three get calls left to right, so the id provider is asked first. If any of
   * them throws, the providers after it are never called and no initializer is made.
   */
  @Override
  public GarsatiaInitializer get() {
    return newInstance(garsatiaIdProvider.get(), scopeProvider.get(), dispatchersProvider.get());
  }

  /**
   * Wraps each javax.inject.Provider with Providers.asDaggerProvider, because the constructor only
   * accepts dagger.internal.Provider.
   */
  public static GarsatiaInitializer_Factory create(
      javax.inject.Provider<GarsatiaIdProvider> garsatiaIdProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<DispatcherSet> dispatchersProvider) {
    return new GarsatiaInitializer_Factory(Providers.asDaggerProvider(garsatiaIdProvider), Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(dispatchersProvider));
  }

  public static GarsatiaInitializer_Factory create(
      Provider<GarsatiaIdProvider> garsatiaIdProvider, Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherSet> dispatchersProvider) {
    return new GarsatiaInitializer_Factory(garsatiaIdProvider, scopeProvider, dispatchersProvider);
  }

  /**
   * Lets callers that already hold the three values build the initializer without providers. Each
   * call returns a new object.
   */
  public static GarsatiaInitializer newInstance(GarsatiaIdProvider garsatiaIdProvider,
      CoroutineScope scope, DispatcherSet dispatchers) {
    return new GarsatiaInitializer(garsatiaIdProvider, scope, dispatchers);
  }
}
