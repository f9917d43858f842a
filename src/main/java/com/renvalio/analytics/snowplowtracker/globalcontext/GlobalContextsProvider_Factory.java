/*
 * Combines three context sources, platform, user and consent, into one GlobalContextsProvider.
 * create stores their providers, and get() resolves platform, then user, then consent, passing
 * them to the constructor in that order. The platform and user types come from the factories in
 * this package, and the result is the single input of GlobalContextsInterceptor_Factory.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GlobalContextsProvider_Factory implements Factory<GlobalContextsProvider> {
  private final Provider<GlobalContextPlatformProvider> platformProvider;

  private final Provider<GlobalContextUserProvider> userProvider;

  private final Provider<GlobalContextConsentProvider> consentProvider;

  private GlobalContextsProvider_Factory(
      Provider<GlobalContextPlatformProvider> platformProvider,
      Provider<GlobalContextUserProvider> userProvider,
      Provider<GlobalContextConsentProvider> consentProvider) {
    this.platformProvider = platformProvider;
    this.userProvider = userProvider;
    this.consentProvider = consentProvider;
  }

  public static GlobalContextsProvider_Factory create(
      Provider<GlobalContextPlatformProvider> platformProvider,
      Provider<GlobalContextUserProvider> userProvider,
      Provider<GlobalContextConsentProvider> consentProvider) {
    return new GlobalContextsProvider_Factory(platformProvider, userProvider, consentProvider);
  }

  public static GlobalContextsProvider newInstance(GlobalContextPlatformProvider platformProvider,
      GlobalContextUserProvider userProvider, GlobalContextConsentProvider consentProvider) {
    return new GlobalContextsProvider(platformProvider, userProvider, consentProvider);
  }

  @Override
  public GlobalContextsProvider get() {
    // All three providers are resolved on every call, and an exception from any of them
    // propagates, so no provider is constructed.
    return newInstance(platformProvider.get(), userProvider.get(), consentProvider.get());
  }
}
