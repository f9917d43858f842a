/*
 * Dagger factory that constructs a GtmSdkInitializer around a BootstrapGtmSdk. create() stores the
 * provider and get() queries it, so the bootstrap object is not resolved until an initializer is
 * actually requested.
 */
package com.renvalio.analytics.initializer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.gtm.BootstrapGtmSdk;

public final class GtmSdkInitializer_Factory implements Factory<GtmSdkInitializer> {
  private final Provider<BootstrapGtmSdk> bootstrapGtmSdkProvider;

  private GtmSdkInitializer_Factory(Provider<BootstrapGtmSdk> bootstrapGtmSdkProvider) {
    this.bootstrapGtmSdkProvider = bootstrapGtmSdkProvider;
  }

  @Override
  public GtmSdkInitializer get() {
    return newInstance(bootstrapGtmSdkProvider.get());
  }

  public static GtmSdkInitializer_Factory create(
      Provider<BootstrapGtmSdk> bootstrapGtmSdkProvider) {
    return new GtmSdkInitializer_Factory(bootstrapGtmSdkProvider);
  }

  public static GtmSdkInitializer newInstance(BootstrapGtmSdk bootstrapGtmSdk) {
    return new GtmSdkInitializer(bootstrapGtmSdk);
  }
}
