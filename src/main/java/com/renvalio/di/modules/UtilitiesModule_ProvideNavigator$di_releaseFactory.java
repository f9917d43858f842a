package com.renvalio.di.modules;

import home.HomeTransformer;

import injection.DependencyProvider;
import injection.DependencyProviders;
import injection.Factory;
import injection.Preconditions;

import inject.Provider;

import intentnavigation.IntentNavigationLogger;

import lanralia.LanraLiaTransformer;

import navigation.NavigationLogger;

import navigator.Navigator;

import stampcares.StampCaresTransformer;

/**
 * Supplies the Navigator, which combines three transformers and two loggers. All five are resolved
 * from their providers when get() runs, never at construction.
 */
public final class UtilitiesModule_ProvideNavigator$di_releaseFactory implements Factory<Navigator> {
  private final UtilitiesModule module;

  private final DependencyProvider<StampCaresTransformer> stampCaresTransformerProvider;

  private final DependencyProvider<HomeTransformer> homeTransformerProvider;

  private final DependencyProvider<LanraLiaTransformer> lanraLiaTransformerProvider;

  private final DependencyProvider<NavigationLogger> navigationLoggerProvider;

  private final DependencyProvider<IntentNavigationLogger> intentNavigationLoggerProvider;

  public UtilitiesModule_ProvideNavigator$di_releaseFactory(UtilitiesModule module,
      DependencyProvider<StampCaresTransformer> stampCaresTransformerProvider, DependencyProvider<HomeTransformer> homeTransformerProvider,
      DependencyProvider<LanraLiaTransformer> lanraLiaTransformerProvider,
      DependencyProvider<NavigationLogger> navigationLoggerProvider,
      DependencyProvider<IntentNavigationLogger> intentNavigationLoggerProvider) {
    this.module = module;
    this.stampCaresTransformerProvider = stampCaresTransformerProvider;
    this.homeTransformerProvider = homeTransformerProvider;
    this.lanraLiaTransformerProvider = lanraLiaTransformerProvider;
    this.navigationLoggerProvider = navigationLoggerProvider;
    this.intentNavigationLoggerProvider = intentNavigationLoggerProvider;
  }

  @Override
  public Navigator get() {
    return provideNavigator$di_release(module, stampCaresTransformerProvider.get(), homeTransformerProvider.get(), lanraLiaTransformerProvider.get(), navigationLoggerProvider.get(), intentNavigationLoggerProvider.get());
  }

  /**
   * Overload for plain Provider arguments. Each of the five is wrapped with asDependencyProvider
   * before it is stored.
   */
  public static UtilitiesModule_ProvideNavigator$di_releaseFactory create(UtilitiesModule module,
      Provider<StampCaresTransformer> stampCaresTransformerProvider,
      Provider<HomeTransformer> homeTransformerProvider,
      Provider<LanraLiaTransformer> lanraLiaTransformerProvider,
      Provider<NavigationLogger> navigationLoggerProvider,
      Provider<IntentNavigationLogger> intentNavigationLoggerProvider) {
    return new UtilitiesModule_ProvideNavigator$di_releaseFactory(module, DependencyProviders.asDependencyProvider(stampCaresTransformerProvider), DependencyProviders.asDependencyProvider(homeTransformerProvider), DependencyProviders.asDependencyProvider(lanraLiaTransformerProvider), DependencyProviders.asDependencyProvider(navigationLoggerProvider), DependencyProviders.asDependencyProvider(intentNavigationLoggerProvider));
  }

  /**
   * Static form for callers that already hold all five dependencies. checkNotNull rejects a null
   * Navigator.
   */
  public static Navigator provideNavigator$di_release(UtilitiesModule instance,
      StampCaresTransformer stampCaresTransformer, HomeTransformer homeTransformer,
      LanraLiaTransformer lanraLiaTransformer, NavigationLogger navigationLogger,
      IntentNavigationLogger intentNavigationLogger) {
    return Preconditions.checkNotNull(instance.provideNavigator$di_release(stampCaresTransformer, homeTransformer, lanraLiaTransformer, navigationLogger, intentNavigationLogger));
  }

  /**
   * Overload that stores the given DependencyProvider instances unchanged.
   */
  public static UtilitiesModule_ProvideNavigator$di_releaseFactory create(UtilitiesModule module,
      DependencyProvider<StampCaresTransformer> stampCaresTransformerProvider, DependencyProvider<HomeTransformer> homeTransformerProvider,
      DependencyProvider<LanraLiaTransformer> lanraLiaTransformerProvider,
      DependencyProvider<NavigationLogger> navigationLoggerProvider,
      DependencyProvider<IntentNavigationLogger> intentNavigationLoggerProvider) {
    return new UtilitiesModule_ProvideNavigator$di_releaseFactory(module, stampCaresTransformerProvider, homeTransformerProvider, lanraLiaTransformerProvider, navigationLoggerProvider, intentNavigationLoggerProvider);
  }
}
