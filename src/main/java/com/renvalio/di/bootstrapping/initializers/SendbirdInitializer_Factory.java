/*
 * Builds SendbirdInitializer objects from eight dependencies: an app component config, a
 * DorleNiaEngine, a DorleNiaDelegate, a DorleNiaFeature, the Android Application, a
 * CoroutineScope, a CoroutineDispatchers and a SendbirdAppIdFeature. Each dependency sits behind
 * its own stored provider. get resolves all eight, and newInstance forwards them positionally to
 * the initializer's constructor. The javax-based create wraps each provider with
 * Providers.asDaggerProvider, while the other create and the public constructor store providers
 * unchanged.
 */
package com.renvalio.di.bootstrapping.initializers;

import android.app.Application;

import com.renvalio.di.config.AppComponentConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import dorlenia.config.SendbirdAppIdFeature;

import fk.DorleNiaDelegate;
import fk.DorleNiaEngine;

import gk.DorleNiaFeature;

import j00.CoroutineDispatchers;

import kotlinx.coroutines.CoroutineScope;

public final class SendbirdInitializer_Factory implements Factory<SendbirdInitializer> {
  /**
   * Fields appear in the same order in which get reads them and newInstance lists its parameters.
   * Keep the three aligned when adding a dependency.
   */
  private final Provider<AppComponentConfig> appComponentConfigProvider;

  private final Provider<DorleNiaEngine> dorleNiaEngineProvider;

  private final Provider<DorleNiaDelegate> dorleNiaDelegateProvider;

  private final Provider<DorleNiaFeature> dorleNiaFeatureProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  /**
   * Last of the eight, so on every get call it is resolved after the scope and dispatchers.
   */
  private final Provider<SendbirdAppIdFeature> sendbirdAppIdFeatureProvider;

  /**
   * Stores the eight providers without calling any of them; resolution is deferred to get.
   */
  public SendbirdInitializer_Factory(Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<DorleNiaEngine> dorleNiaEngineProvider,
      Provider<DorleNiaDelegate> dorleNiaDelegateProvider,
      Provider<DorleNiaFeature> dorleNiaFeatureProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<SendbirdAppIdFeature> sendbirdAppIdFeatureProvider) {
    this.appComponentConfigProvider = appComponentConfigProvider;
    this.dorleNiaEngineProvider = dorleNiaEngineProvider;
    this.dorleNiaDelegateProvider = dorleNiaDelegateProvider;
    this.dorleNiaFeatureProvider = dorleNiaFeatureProvider;
    this.applicationProvider = applicationProvider;
    this.scopeProvider = scopeProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.sendbirdAppIdFeatureProvider = sendbirdAppIdFeatureProvider;
  }

  /**
   * Eight provider calls run left to right on each invocation: config, engine, delegate, feature,
   * application, scope, dispatchers, app id feature. If, for example, the engine provider throws,
   * the remaining six are never called and get passes the exception on.
   */
  @Override
  public SendbirdInitializer get() {
    return newInstance(appComponentConfigProvider.get(), dorleNiaEngineProvider.get(), dorleNiaDelegateProvider.get(), dorleNiaFeatureProvider.get(), applicationProvider.get(), scopeProvider.get(), coroutineDispatchersProvider.get(), sendbirdAppIdFeatureProvider.get());
  }

  /**
   * Each javax.inject.Provider is wrapped separately, so eight wrappers are made per call to this
   * overload.
   */
  public static SendbirdInitializer_Factory create(
      javax.inject.Provider<AppComponentConfig> appComponentConfigProvider,
      javax.inject.Provider<DorleNiaEngine> dorleNiaEngineProvider,
      javax.inject.Provider<DorleNiaDelegate> dorleNiaDelegateProvider,
      javax.inject.Provider<DorleNiaFeature> dorleNiaFeatureProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      javax.inject.Provider<SendbirdAppIdFeature> sendbirdAppIdFeatureProvider) {
    return new SendbirdInitializer_Factory(Providers.asDaggerProvider(appComponentConfigProvider), Providers.asDaggerProvider(dorleNiaEngineProvider), Providers.asDaggerProvider(dorleNiaDelegateProvider), Providers.asDaggerProvider(dorleNiaFeatureProvider), Providers.asDaggerProvider(applicationProvider), Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(coroutineDispatchersProvider), Providers.asDaggerProvider(sendbirdAppIdFeatureProvider));
  }

  public static SendbirdInitializer_Factory create(
      Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<DorleNiaEngine> dorleNiaEngineProvider,
      Provider<DorleNiaDelegate> dorleNiaDelegateProvider,
      Provider<DorleNiaFeature> dorleNiaFeatureProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<SendbirdAppIdFeature> sendbirdAppIdFeatureProvider) {
    return new SendbirdInitializer_Factory(appComponentConfigProvider, dorleNiaEngineProvider, dorleNiaDelegateProvider, dorleNiaFeatureProvider, applicationProvider, scopeProvider, coroutineDispatchersProvider, sendbirdAppIdFeatureProvider);
  }

  /**
   * Returns a new SendbirdInitializer per call. get relies on this method, so any change to the
   * initializer constructor's parameters must be made here too.
   */
  public static SendbirdInitializer newInstance(AppComponentConfig appComponentConfig,
      DorleNiaEngine dorleNiaEngine, DorleNiaDelegate dorleNiaDelegate,
      DorleNiaFeature dorleNiaFeature, Application application, CoroutineScope scope,
      CoroutineDispatchers coroutineDispatchers, SendbirdAppIdFeature sendbirdAppIdFeature) {
    return new SendbirdInitializer(appComponentConfig, dorleNiaEngine, dorleNiaDelegate, dorleNiaFeature, application, scope, coroutineDispatchers, sendbirdAppIdFeature);
  }
}
