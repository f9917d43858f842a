package com.renvalio.di.modules;

import coroutines.AppScope;

import injection.DependencyProvider;
import injection.DependencyProviders;
import injection.Factory;
import injection.Preconditions;

import inject.Provider;

import concurrency.ApplicationScope;

/**
 * Turns an AppScope into an ApplicationScope through the held module. The AppScope comes from its
 * own provider, not from this class.
 */
public final class UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory implements Factory<ApplicationScope> {
  private final UtilitiesModule module;

  private final DependencyProvider<AppScope> applicationScopeProvider;

  public UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory(
      UtilitiesModule module, DependencyProvider<AppScope> applicationScopeProvider) {
    this.module = module;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public ApplicationScope get() {
    return providesAppApplicationCoroutineScope$di_release(module, applicationScopeProvider.get());
  }

  public static UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory create(
      UtilitiesModule module, Provider<AppScope> applicationScopeProvider) {
    return new UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory(module, DependencyProviders.asDependencyProvider(applicationScopeProvider));
  }

  /**
   * Static form for callers that already hold the AppScope. A null result is rejected.
   */
  public static ApplicationScope providesAppApplicationCoroutineScope$di_release(
      UtilitiesModule instance, AppScope applicationScope) {
    return Preconditions.checkNotNull(instance.providesAppApplicationCoroutineScope$di_release(applicationScope));
  }

  public static UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory create(
      UtilitiesModule module, DependencyProvider<AppScope> applicationScopeProvider) {
    return new UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory(module, applicationScopeProvider);
  }
}
