/*
 * Produces the CoroutineScope that the module derives from an AppScope. get() resolves the
 * AppScope provider and passes it with the held UtilitiesModule to the static method, which
 * forwards to the module and refuses null. No scope is held between calls, so each get() asks the
 * module afresh.
 */
package com.renvalio.di.modules;

import coroutines.AppScope;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


import kotlinx.coroutines.CoroutineScope;

/**
 * Turns an AppScope into an CoroutineScope through the held module. The AppScope comes from its
 * own provider, not from this class.
 */
public final class UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory implements Factory<CoroutineScope> {
  private final UtilitiesModule module;

  /**
   * Read only inside get(); the AppScope is not resolved at construction, so building the factory
   * does not request the scope.
   */
  private final Provider<AppScope> applicationScopeProvider;

  public UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory(
      UtilitiesModule module, Provider<AppScope> applicationScopeProvider) {
    this.module = module;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public CoroutineScope get() {
    return providesAppApplicationCoroutineScope$di_release(module, applicationScopeProvider.get());
  }

  public static UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory create(
      UtilitiesModule module, javax.inject.Provider<AppScope> applicationScopeProvider) {
    // Adapts the javax.inject provider with Providers.asDaggerProvider before storing it.
    return new UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory(module, Providers.asDaggerProvider(applicationScopeProvider));
  }

  public static CoroutineScope providesAppApplicationCoroutineScope$di_release(
      UtilitiesModule instance, AppScope applicationScope) {
    // Dagger's checkNotNull turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNull(instance.providesAppApplicationCoroutineScope$di_release(applicationScope));
  }

  public static UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory create(
      UtilitiesModule module, Provider<AppScope> applicationScopeProvider) {
    return new UtilitiesModule_ProvidesAppApplicationCoroutineScope$di_releaseFactory(module, applicationScopeProvider);
  }
}
