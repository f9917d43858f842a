/*
 * Builds FirebaseTrackingFeature for Dagger from one Feature.FeatureFactory dependency. create
 * wraps the provider, and each get() resolves it and passes the factory to newInstance, which
 * constructs a new, uncached instance every time.
 */
package com.renvalio.analytics.feature;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.experiment.fullstack.Feature;

public final class FirebaseTrackingFeature_Factory implements Factory<FirebaseTrackingFeature> {
  private final Provider<Feature.FeatureFactory> factoryProvider;

  private FirebaseTrackingFeature_Factory(Provider<Feature.FeatureFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FirebaseTrackingFeature get() {
    return newInstance(factoryProvider.get());
  }

  public static FirebaseTrackingFeature_Factory create(Provider<Feature.FeatureFactory> factoryProvider) {
    return new FirebaseTrackingFeature_Factory(factoryProvider);
  }

  /**
   * Direct construction path for callers holding a factory; get() also goes through it.
   */
  public static FirebaseTrackingFeature newInstance(Feature.FeatureFactory factory) {
    return new FirebaseTrackingFeature(factory);
  }
}
