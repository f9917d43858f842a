/*
 * Supplies the GlobalContextConsentProvider for Dagger from a ConsentFeatureFlags object and an
 * OptionalTrackingManager by handing them to
 * SnowplowTrackerModule.provideGlobalContextConsentProvider. get() resolves the flags first, then
 * the tracking manager, and the static method rejects a null result. Only providers are stored, so
 * the flags and manager are looked up at request time, not when the factory is built.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.OptionalTrackingManager;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextConsentProvider;
import com.renvalio.experiment.fullstack.ConsentFeatureFlags;

public final class SnowplowTrackerModule_ProvideGlobalContextConsentProviderFactory implements Factory<GlobalContextConsentProvider> {
  /**
   * Its type is ConsentFeatureFlags, and its value is passed as the module's first argument.
   */
  private final Provider<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider;

  private final Provider<OptionalTrackingManager> optionalTrackingManagerProvider;

  private SnowplowTrackerModule_ProvideGlobalContextConsentProviderFactory(
      Provider<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider) {
    this.dataConsentOnHomeFeatureProvider = dataConsentOnHomeFeatureProvider;
    this.optionalTrackingManagerProvider = optionalTrackingManagerProvider;
  }

  @Override
  public GlobalContextConsentProvider get() {
    // Arguments go in the order the module expects: flags first, then the manager.
    return provideGlobalContextConsentProvider(dataConsentOnHomeFeatureProvider.get(), optionalTrackingManagerProvider.get());
  }

  public static SnowplowTrackerModule_ProvideGlobalContextConsentProviderFactory create(
      Provider<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider) {
    return new SnowplowTrackerModule_ProvideGlobalContextConsentProviderFactory(dataConsentOnHomeFeatureProvider, optionalTrackingManagerProvider);
  }

  public static GlobalContextConsentProvider provideGlobalContextConsentProvider(
      ConsentFeatureFlags dataConsentOnHomeFeature,
      OptionalTrackingManager optionalTrackingManager) {
    // A NullPointerException results if the module returns null.
    return Preconditions.checkNotNullFromProvides(SnowplowTrackerModule.INSTANCE.provideGlobalContextConsentProvider(dataConsentOnHomeFeature, optionalTrackingManager));
  }
}
