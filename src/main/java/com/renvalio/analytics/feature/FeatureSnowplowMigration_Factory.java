/*
 * Builds FeatureSnowplowMigration for Dagger from one Feature.FeatureFactory dependency. create
 * wraps the provider, and each get() resolves it and passes the factory to newInstance, so every
 * call yields a new, uncached instance.
 */
package com.renvalio.analytics.feature;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.experiment.fullstack.Feature;

public final class FeatureSnowplowMigration_Factory implements Factory<FeatureSnowplowMigration> {
  private final Provider<Feature.FeatureFactory> factoryProvider;

  /**
   * Only create calls this; the provider is stored, not resolved, until get().
   */
  private FeatureSnowplowMigration_Factory(Provider<Feature.FeatureFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FeatureSnowplowMigration get() {
    return newInstance(factoryProvider.get());
  }

  public static FeatureSnowplowMigration_Factory create(Provider<Feature.FeatureFactory> factoryProvider) {
    return new FeatureSnowplowMigration_Factory(factoryProvider);
  }

  public static FeatureSnowplowMigration newInstance(Feature.FeatureFactory factory) {
    return new FeatureSnowplowMigration(factory);
  }
}
