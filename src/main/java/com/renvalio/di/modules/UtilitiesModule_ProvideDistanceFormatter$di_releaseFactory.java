/*
 * Supplies a DistanceFormatter configured by a DistanceFormatterCountryConfig. The factory keeps a
 * UtilitiesModule and a provider for the config. get() resolves the config and hands both to the
 * static provideDistanceFormatter$di_release, which calls the module and fails fast on null. The
 * static method can also be called directly when the config is already at hand.
 */
package com.renvalio.di.modules;

import com.renvalio.di.config.DistanceFormatterCountryConfig;

import app.data.DistanceFormatter;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory implements Factory<DistanceFormatter> {
  private final UtilitiesModule module;

  private final Provider<DistanceFormatterCountryConfig> distanceFormatterCountryConfigProvider;

  public UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory(UtilitiesModule module,
      Provider<DistanceFormatterCountryConfig> distanceFormatterCountryConfigProvider) {
    this.module = module;
    this.distanceFormatterCountryConfigProvider = distanceFormatterCountryConfigProvider;
  }

  @Override
  public DistanceFormatter get() {
    // The country config is fetched on each call, so if the provider later yields a different
    // config, the formatter is built from that one.
    return provideDistanceFormatter$di_release(module, distanceFormatterCountryConfigProvider.get());
  }

  public static UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory create(
      UtilitiesModule module,
      javax.inject.Provider<DistanceFormatterCountryConfig> distanceFormatterCountryConfigProvider) {
    return new UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory(module, Providers.asDaggerProvider(distanceFormatterCountryConfigProvider));
  }

  public static DistanceFormatter provideDistanceFormatter$di_release(UtilitiesModule instance,
      DistanceFormatterCountryConfig distanceFormatterCountryConfig) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNull(instance.provideDistanceFormatter$di_release(distanceFormatterCountryConfig));
  }

  public static UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory create(
      UtilitiesModule module,
      Provider<DistanceFormatterCountryConfig> distanceFormatterCountryConfigProvider) {
    return new UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory(module, distanceFormatterCountryConfigProvider);
  }
}
