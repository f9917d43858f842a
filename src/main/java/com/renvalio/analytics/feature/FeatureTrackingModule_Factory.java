/*
 * Builds FeatureTrackingModule for Dagger from one Feature.FeatureFactory dependency. create wraps
 * the provider, and each get() resolves it and hands the factory to newInstance, producing a new
 * instance per call without caching.
 */
package com.renvalio.analytics.feature;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.experiment.fullstack.Feature;

public final class FeatureTrackingModule_Factory implements Factory<FeatureTrackingModule> {
  private final Provider<Feature.FeatureFactory> factoryProvider;

  private FeatureTrackingModule_Factory(Provider<Feature.FeatureFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FeatureTrackingModule get() {
    // The provider is asked again on every call, so each instance may receive a different factory
    // if the provider returns new ones.
    return newInstance(factoryProvider.get());
  }

  public static FeatureTrackingModule_Factory create(Provider<Feature.FeatureFactory> factoryProvider) {
    return new FeatureTrackingModule_Factory(factoryProvider);
  }

  public static FeatureTrackingModule newInstance(Feature.FeatureFactory factory) {
    return new FeatureTrackingModule(factory);
  }
}
