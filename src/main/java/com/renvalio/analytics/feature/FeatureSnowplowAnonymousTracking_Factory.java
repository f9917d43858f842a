/*
 * Builds FeatureSnowplowAnonymousTracking for Dagger from one Feature.FeatureFactory dependency.
 * create wraps the provider, and each get() fetches a factory from it and passes it to
 * newInstance, which constructs a new FeatureSnowplowAnonymousTracking on every call with no
 * caching.
 */
package com.renvalio.analytics.feature;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.experiment.fullstack.Feature;

public final class FeatureSnowplowAnonymousTracking_Factory implements Factory<FeatureSnowplowAnonymousTracking> {
  private final Provider<Feature.FeatureFactory> factoryProvider;

  private FeatureSnowplowAnonymousTracking_Factory(Provider<Feature.FeatureFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FeatureSnowplowAnonymousTracking get() {
    return newInstance(factoryProvider.get());
  }

  public static FeatureSnowplowAnonymousTracking_Factory create(
      Provider<Feature.FeatureFactory> factoryProvider) {
    return new FeatureSnowplowAnonymousTracking_Factory(factoryProvider);
  }

  /**
   * Lets callers that already hold a factory build the feature without going through a Provider.
   */
  public static FeatureSnowplowAnonymousTracking newInstance(Feature.FeatureFactory factory) {
    return new FeatureSnowplowAnonymousTracking(factory);
  }
}
