/*
 * Builds FeatureStoreTracking for Dagger from one Feature.FeatureFactory dependency. create wraps
 * the provider, and each get() resolves it and hands the factory to newInstance, producing a new
 * instance per call without caching.
 */
package com.renvalio.analytics.feature;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.experiment.fullstack.Feature;

public final class FeatureStoreTracking_Factory implements Factory<FeatureStoreTracking> {
  private final Provider<Feature.FeatureFactory> factoryProvider;

  private FeatureStoreTracking_Factory(Provider<Feature.FeatureFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FeatureStoreTracking get() {
    return newInstance(factoryProvider.get());
  }

  public static FeatureStoreTracking_Factory create(Provider<Feature.FeatureFactory> factoryProvider) {
    return new FeatureStoreTracking_Factory(factoryProvider);
  }

  /**
   * Usable directly when a factory is already in hand, bypassing the provider.
   */
  public static FeatureStoreTracking newInstance(Feature.FeatureFactory factory) {
    return new FeatureStoreTracking(factory);
  }
}
