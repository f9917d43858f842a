/*
 * Builds a SensitiveInformationConsentDelegate for dependency injection from a data store, a
 * feature object and a dispatcher set. The three inputs are kept as providers and resolved only
 * when get() runs. They are then passed with the held module instance to the static method, which
 * delegates to the module and refuses a null result. Nothing is cached here: each get() asks every
 * provider again and calls the module again.
 */
package com.renvalio.di.modules;

import com.renvalio.app.prefs.RenvaLioDataStore;
import com.renvalio.experiment.fullstack.SensitiveInformationConsentFeature;

import basket.core.SensitiveInformationConsentDelegate;

import app.coroutine.DispatcherSet;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class SensitiveInformationConsentModule_ProvidesSensitiveInformationConsentDelegate$di_releaseFactory implements Factory<SensitiveInformationConsentDelegate> {
  /**
   * Module instance whose method does the actual construction; it is passed in rather than reached
   * through a static instance, so the caller of create or the constructor supplies it.
   */
  private final SensitiveInformationConsentModule module;

  private final Provider<RenvaLioDataStore> renvaLioDataStoreProvider;

  private final Provider<SensitiveInformationConsentFeature> sensitiveInformationConsentFeatureProvider;

  private final Provider<DispatcherSet> dispatchersProvider;

  public SensitiveInformationConsentModule_ProvidesSensitiveInformationConsentDelegate$di_releaseFactory(
      SensitiveInformationConsentModule module, Provider<RenvaLioDataStore> renvaLioDataStoreProvider,
      Provider<SensitiveInformationConsentFeature> sensitiveInformationConsentFeatureProvider,
      Provider<DispatcherSet> dispatchersProvider) {
    this.module = module;
    this.renvaLioDataStoreProvider = renvaLioDataStoreProvider;
    this.sensitiveInformationConsentFeatureProvider = sensitiveInformationConsentFeatureProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public SensitiveInformationConsentDelegate get() {
    // Java evaluates the arguments left to right, so the data store is fetched first, then the
    // feature, then the dispatchers; if one provider throws, the later ones are not called and the
    // module is never reached.
    return providesSensitiveInformationConsentDelegate$di_release(module, renvaLioDataStoreProvider.get(), sensitiveInformationConsentFeatureProvider.get(), dispatchersProvider.get());
  }

  /**
   * Wraps plain Provider instances so the factory only holds Provider fields. The other
   * create overload stores its arguments without wrapping.
   */
  public static SensitiveInformationConsentModule_ProvidesSensitiveInformationConsentDelegate$di_releaseFactory create(
      SensitiveInformationConsentModule module, javax.inject.Provider<RenvaLioDataStore> dataStoreProvider,
      javax.inject.Provider<SensitiveInformationConsentFeature> sensitiveInformationConsentFeatureProvider,
      javax.inject.Provider<DispatcherSet> dispatchersProvider) {
    return new SensitiveInformationConsentModule_ProvidesSensitiveInformationConsentDelegate$di_releaseFactory(module, Providers.asDaggerProvider(dataStoreProvider), Providers.asDaggerProvider(sensitiveInformationConsentFeatureProvider), Providers.asDaggerProvider(dispatchersProvider));
  }

  /**
   * Static so the graph can call the module directly with values already in hand, without building
   * a factory.
   */
  public static SensitiveInformationConsentDelegate providesSensitiveInformationConsentDelegate$di_release(
      SensitiveInformationConsentModule module, RenvaLioDataStore dataStore,
      SensitiveInformationConsentFeature sensitiveInformationConsentFeature, DispatcherSet dispatchers) {
    // Throws NullPointerException when the module hands back null, so a bad binding fails at once
    // at injection time.
    return Preconditions.checkNotNull(module.providesSensitiveInformationConsentDelegate$di_release(dataStore, sensitiveInformationConsentFeature, dispatchers));
  }

  public static SensitiveInformationConsentModule_ProvidesSensitiveInformationConsentDelegate$di_releaseFactory create(
      SensitiveInformationConsentModule module, Provider<RenvaLioDataStore> dataStoreProvider,
      Provider<SensitiveInformationConsentFeature> sensitiveInformationConsentFeatureProvider,
      Provider<DispatcherSet> dispatchersProvider) {
    return new SensitiveInformationConsentModule_ProvidesSensitiveInformationConsentDelegate$di_releaseFactory(module, dataStoreProvider, sensitiveInformationConsentFeatureProvider, dispatchersProvider);
  }
}
