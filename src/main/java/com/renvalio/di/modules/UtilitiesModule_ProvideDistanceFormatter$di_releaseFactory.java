package com.renvalio.di.modules;

import com.renvalio.di.config.DistanceFormatterCountryConfig;

import formatting.DistanceFormatter;

import injection.DependencyProvider;
import injection.DependencyProviders;
import injection.Factory;
import injection.Preconditions;

import inject.Provider;

/**
 * Supplies DistanceFormatter from the held module using the country config. No formatter is cached
 * here, so each get() builds one.
 */
public final class UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory implements Factory<DistanceFormatter> {
  private final UtilitiesModule module;

  private final DependencyProvider<DistanceFormatterCountryConfig> distanceFormatterCountryConfigProvider;

  public UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory(UtilitiesModule module,
      DependencyProvider<DistanceFormatterCountryConfig> distanceFormatterCountryConfigProvider) {
    this.module = module;
    this.distanceFormatterCountryConfigProvider = distanceFormatterCountryConfigProvider;
  }

  @Override
  public DistanceFormatter get() {
    return provideDistanceFormatter$di_release(module, distanceFormatterCountryConfigProvider.get());
  }

  public static UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory create(
      UtilitiesModule module,
      Provider<DistanceFormatterCountryConfig> distanceFormatterCountryConfigProvider) {
    return new UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory(module, DependencyProviders.asDependencyProvider(distanceFormatterCountryConfigProvider));
  }

  /**
   * Static form for callers that already hold the config. A null from the module is rejected.
   */
  public static DistanceFormatter provideDistanceFormatter$di_release(UtilitiesModule instance,
      DistanceFormatterCountryConfig distanceFormatterCountryConfig) {
    return Preconditions.checkNotNull(instance.provideDistanceFormatter$di_release(distanceFormatterCountryConfig));
  }

  public static UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory create(
      UtilitiesModule module,
      DependencyProvider<DistanceFormatterCountryConfig> distanceFormatterCountryConfigProvider) {
    return new UtilitiesModule_ProvideDistanceFormatter$di_releaseFactory(module, distanceFormatterCountryConfigProvider);
  }
}
