/*
 * Produces a ConnectivityChecker from a ConnectivityManager and an AppComponentConfig by way of a
 * held UtilitiesModule instance. The providers are stored at construction and read only inside
 * get(), which feeds their values to the static provideConnectivityChecker$di_release. That method
 * forwards to the module and rejects null. Either create overload can build the factory; one first
 * adapts plain javax.inject providers.
 */
package com.renvalio.di.modules;

import android.net.ConnectivityManager;

import com.renvalio.di.config.AppComponentConfig;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


import connectivity.ConnectivityChecker;

public final class UtilitiesModule_ProvideConnectivityChecker$di_releaseFactory implements Factory<ConnectivityChecker> {
  private final UtilitiesModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<AppComponentConfig> appComponentConfigProvider;

  public UtilitiesModule_ProvideConnectivityChecker$di_releaseFactory(UtilitiesModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<AppComponentConfig> appComponentConfigProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.appComponentConfigProvider = appComponentConfigProvider;
  }

  @Override
  public ConnectivityChecker get() {
    // No result is kept, so every call asks the module again with freshly resolved inputs.
    return provideConnectivityChecker$di_release(module, connectivityManagerProvider.get(), appComponentConfigProvider.get());
  }

  public static UtilitiesModule_ProvideConnectivityChecker$di_releaseFactory create(
      UtilitiesModule module, javax.inject.Provider<ConnectivityManager> connectivityManagerProvider,
      javax.inject.Provider<AppComponentConfig> appComponentConfigProvider) {
    // Providers.asDaggerProvider adapts the javax.inject providers to the Dagger Provider type
    // that the fields require.
    return new UtilitiesModule_ProvideConnectivityChecker$di_releaseFactory(module, Providers.asDaggerProvider(connectivityManagerProvider), Providers.asDaggerProvider(appComponentConfigProvider));
  }

  public static ConnectivityChecker provideConnectivityChecker$di_release(UtilitiesModule instance,
      ConnectivityManager connectivityManager, AppComponentConfig appComponentConfig) {
    // The module's return value goes through Dagger's checkNotNull, which throws
    // NullPointerException on null.
    return Preconditions.checkNotNull(instance.provideConnectivityChecker$di_release(connectivityManager, appComponentConfig));
  }

  public static UtilitiesModule_ProvideConnectivityChecker$di_releaseFactory create(
      UtilitiesModule module, Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<AppComponentConfig> appComponentConfigProvider) {
    return new UtilitiesModule_ProvideConnectivityChecker$di_releaseFactory(module, connectivityManagerProvider, appComponentConfigProvider);
  }
}
