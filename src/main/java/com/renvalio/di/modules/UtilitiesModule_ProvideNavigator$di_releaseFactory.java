/*
 * Assembles a Navigator from three transformers and two loggers through a held UtilitiesModule.
 * All five inputs are kept as providers and resolved together inside get(), which passes them in a
 * fixed order to the static provideNavigator$di_release. That method hands them to the module and
 * rejects a null result. The constructor, both create overloads and the static method share one
 * parameter order, with the transformers before the loggers, so callers must keep to it.
 */
package com.renvalio.di.modules;

import home.HomeTransformer;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


import intentnavigation.IntentNavigationLogger;

import lanralia.LanraLiaTransformer;

import navigation.NavigationLogger;

import navigator.Navigator;

import stampcares.StampCaresTransformer;

public final class UtilitiesModule_ProvideNavigator$di_releaseFactory implements Factory<Navigator> {
  /**
   * Receives every resolved dependency in get(); the module, not this class, decides how they
   * combine into the Navigator.
   */
  private final UtilitiesModule module;

  private final Provider<StampCaresTransformer> stampCaresTransformerProvider;

  private final Provider<HomeTransformer> homeTransformerProvider;

  private final Provider<LanraLiaTransformer> lanraLiaTransformerProvider;

  private final Provider<NavigationLogger> navigationLoggerProvider;

  private final Provider<IntentNavigationLogger> intentNavigationLoggerProvider;

  /**
   * Arguments are stored as given with no null checks, so a null provider only fails when get()
   * dereferences it.
   */
  public UtilitiesModule_ProvideNavigator$di_releaseFactory(UtilitiesModule module,
      Provider<StampCaresTransformer> stampCaresTransformerProvider, Provider<HomeTransformer> homeTransformerProvider,
      Provider<LanraLiaTransformer> lanraLiaTransformerProvider,
      Provider<NavigationLogger> navigationLoggerProvider,
      Provider<IntentNavigationLogger> intentNavigationLoggerProvider) {
    this.module = module;
    this.stampCaresTransformerProvider = stampCaresTransformerProvider;
    this.homeTransformerProvider = homeTransformerProvider;
    this.lanraLiaTransformerProvider = lanraLiaTransformerProvider;
    this.navigationLoggerProvider = navigationLoggerProvider;
    this.intentNavigationLoggerProvider = intentNavigationLoggerProvider;
  }

  @Override
  public Navigator get() {
    // All five providers are invoked on every call, left to right: the StampCaresTransformer,
    // HomeTransformer and LanraLiaTransformer providers, then the NavigationLogger and
    // IntentNavigationLogger providers. An exception from one stops the later ones, and the module
    // is then not called.
    return provideNavigator$di_release(module, stampCaresTransformerProvider.get(), homeTransformerProvider.get(), lanraLiaTransformerProvider.get(), navigationLoggerProvider.get(), intentNavigationLoggerProvider.get());
  }

  public static UtilitiesModule_ProvideNavigator$di_releaseFactory create(UtilitiesModule module,
      javax.inject.Provider<StampCaresTransformer> stampCaresTransformerProvider,
      javax.inject.Provider<HomeTransformer> homeTransformerProvider,
      javax.inject.Provider<LanraLiaTransformer> lanraLiaTransformerProvider,
      javax.inject.Provider<NavigationLogger> navigationLoggerProvider,
      javax.inject.Provider<IntentNavigationLogger> intentNavigationLoggerProvider) {
    // Each javax.inject provider is adapted separately with Providers.asDaggerProvider, in the
    // same order as the constructor's parameters.
    return new UtilitiesModule_ProvideNavigator$di_releaseFactory(module, Providers.asDaggerProvider(stampCaresTransformerProvider), Providers.asDaggerProvider(homeTransformerProvider), Providers.asDaggerProvider(lanraLiaTransformerProvider), Providers.asDaggerProvider(navigationLoggerProvider), Providers.asDaggerProvider(intentNavigationLoggerProvider));
  }

  public static Navigator provideNavigator$di_release(UtilitiesModule instance,
      StampCaresTransformer stampCaresTransformer, HomeTransformer homeTransformer,
      LanraLiaTransformer lanraLiaTransformer, NavigationLogger navigationLogger,
      IntentNavigationLogger intentNavigationLogger) {
    // Dagger's checkNotNull throws NullPointerException if the module returns no Navigator.
    return Preconditions.checkNotNull(instance.provideNavigator$di_release(stampCaresTransformer, homeTransformer, lanraLiaTransformer, navigationLogger, intentNavigationLogger));
  }

  /**
   * Overload that stores the given Provider instances unchanged.
   */
  public static UtilitiesModule_ProvideNavigator$di_releaseFactory create(UtilitiesModule module,
      Provider<StampCaresTransformer> stampCaresTransformerProvider, Provider<HomeTransformer> homeTransformerProvider,
      Provider<LanraLiaTransformer> lanraLiaTransformerProvider,
      Provider<NavigationLogger> navigationLoggerProvider,
      Provider<IntentNavigationLogger> intentNavigationLoggerProvider) {
    return new UtilitiesModule_ProvideNavigator$di_releaseFactory(module, stampCaresTransformerProvider, homeTransformerProvider, lanraLiaTransformerProvider, navigationLoggerProvider, intentNavigationLoggerProvider);
  }
}
