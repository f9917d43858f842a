/*
 * Supplies a BootstrapDependenciesThatNeedFeatureManagementReady by passing seven resolved
 * dependencies to AppModule.providesBootstrapDependenciesThatNeedExpManagerReady. Construction
 * only stores the module and the providers, and all work happens in get(). There it resolves every
 * provider, calls the static method and lets that method enforce a non-null result. The factory's
 * name uses ExpManager while the product type and first input use FeatureManagement, and only the
 * module method connects them.
 */
package com.renvalio.di.modules;

import com.renvalio.di.bootstrapping.BootstrapDependenciesThatNeedFeatureManagementReady;
import com.renvalio.di.tracking.ApplicationForegroundedObserver;

import featuremanagement.FeatureManagement;

import location.maps.GoogleMapsInitialiser;

import coroutines.CoroutineDispatchers;

import offlinestatus.OfflineStatusAppForegroundedObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.logging3.CrashLogger;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds no result between calls, so repeated get() calls each reach the module method with newly
 * resolved inputs.
 */
public final class AppModule_ProvidesBootstrapDependenciesThatNeedExpManagerReadyFactory implements Factory<BootstrapDependenciesThatNeedFeatureManagementReady> {
  private final AppModule module;

  private final Provider<FeatureManagement> featureManagementProvider;

  private final Provider<GoogleMapsInitialiser> googleMapsInitialiserProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  /**
   * Supplies the CoroutineScope passed to the module as applicationScope. This factory holds the
   * provider, not a scope, so the scope's lifetime is set by whatever provider was bound.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<ApplicationForegroundedObserver> applicationForegroundedObserverProvider;

  private final Provider<OfflineStatusAppForegroundedObserver> offlineStatusAppForegroundedObserverProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  /**
   * The order of the provider parameters matches the module method's parameters, and get() relies
   * on this when it forwards them positionally.
   */
  public AppModule_ProvidesBootstrapDependenciesThatNeedExpManagerReadyFactory(AppModule module,
      Provider<FeatureManagement> featureManagementProvider,
      Provider<GoogleMapsInitialiser> googleMapsInitialiserProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<ApplicationForegroundedObserver> applicationForegroundedObserverProvider,
      Provider<OfflineStatusAppForegroundedObserver> offlineStatusAppForegroundedObserverProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    this.module = module;
    this.featureManagementProvider = featureManagementProvider;
    this.googleMapsInitialiserProvider = googleMapsInitialiserProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.applicationForegroundedObserverProvider = applicationForegroundedObserverProvider;
    this.offlineStatusAppForegroundedObserverProvider = offlineStatusAppForegroundedObserverProvider;
    this.crashLoggerProvider = crashLoggerProvider;
  }

  @Override
  public BootstrapDependenciesThatNeedFeatureManagementReady get() {
    // Resolves the seven providers left to right, featureManagement first and crashLogger last. If
    // the fourth (applicationScope) throws, the first three have already been resolved and the
    // module is never called.
    return providesBootstrapDependenciesThatNeedExpManagerReady(module, featureManagementProvider.get(), googleMapsInitialiserProvider.get(), coroutineDispatchersProvider.get(), applicationScopeProvider.get(), applicationForegroundedObserverProvider.get(), offlineStatusAppForegroundedObserverProvider.get(), crashLoggerProvider.get());
  }

  public static AppModule_ProvidesBootstrapDependenciesThatNeedExpManagerReadyFactory create(
      AppModule module, javax.inject.Provider<FeatureManagement> featureManagementProvider,
      javax.inject.Provider<GoogleMapsInitialiser> googleMapsInitialiserProvider,
      javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      javax.inject.Provider<CoroutineScope> applicationScopeProvider,
      javax.inject.Provider<ApplicationForegroundedObserver> applicationForegroundedObserverProvider,
      javax.inject.Provider<OfflineStatusAppForegroundedObserver> offlineStatusAppForegroundedObserverProvider,
      javax.inject.Provider<CrashLogger> crashLoggerProvider) {
    // Each javax.inject.Provider is wrapped by Providers.asDaggerProvider, so this overload and
    // the one below leave the fields in the same state.
    return new AppModule_ProvidesBootstrapDependenciesThatNeedExpManagerReadyFactory(module, Providers.asDaggerProvider(featureManagementProvider), Providers.asDaggerProvider(googleMapsInitialiserProvider), Providers.asDaggerProvider(coroutineDispatchersProvider), Providers.asDaggerProvider(applicationScopeProvider), Providers.asDaggerProvider(applicationForegroundedObserverProvider), Providers.asDaggerProvider(offlineStatusAppForegroundedObserverProvider), Providers.asDaggerProvider(crashLoggerProvider));
  }

  public static BootstrapDependenciesThatNeedFeatureManagementReady providesBootstrapDependenciesThatNeedExpManagerReady(
      AppModule instance, FeatureManagement featureManagement,
      GoogleMapsInitialiser googleMapsInitialiser, CoroutineDispatchers coroutineDispatchers,
      CoroutineScope applicationScope,
      ApplicationForegroundedObserver applicationForegroundedObserver,
      OfflineStatusAppForegroundedObserver offlineStatusAppForegroundedObserver,
      CrashLogger crashLogger) {
    // Static so the bootstrap object can be built from ready values without a factory.
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesBootstrapDependenciesThatNeedExpManagerReady(featureManagement, googleMapsInitialiser, coroutineDispatchers, applicationScope, applicationForegroundedObserver, offlineStatusAppForegroundedObserver, crashLogger));
  }

  public static AppModule_ProvidesBootstrapDependenciesThatNeedExpManagerReadyFactory create(
      AppModule module, Provider<FeatureManagement> featureManagementProvider,
      Provider<GoogleMapsInitialiser> googleMapsInitialiserProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<ApplicationForegroundedObserver> applicationForegroundedObserverProvider,
      Provider<OfflineStatusAppForegroundedObserver> offlineStatusAppForegroundedObserverProvider,
      Provider<CrashLogger> crashLoggerProvider) {
    // Overload for dagger.internal.Provider inputs; they are passed to the constructor without
    // adaptation.
    return new AppModule_ProvidesBootstrapDependenciesThatNeedExpManagerReadyFactory(module, featureManagementProvider, googleMapsInitialiserProvider, coroutineDispatchersProvider, applicationScopeProvider, applicationForegroundedObserverProvider, offlineStatusAppForegroundedObserverProvider, crashLoggerProvider);
  }
}
