/*
 * Dagger factory for ApplicationContextsProvider, whose only dependency is an
 * ApplicationContextAuthenticationProvider. Each get() resolves that dependency from the stored
 * provider and passes it to newInstance, which calls the constructor. The factory holds no built
 * object between calls, so every get() returns a new contexts provider.
 */
package com.renvalio.analytics.snowplowtracker.applicationcontext;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplicationContextsProvider_Factory implements Factory<ApplicationContextsProvider> {
  private final Provider<ApplicationContextAuthenticationProvider> authenticationProvider;

  private ApplicationContextsProvider_Factory(
      Provider<ApplicationContextAuthenticationProvider> authenticationProvider) {
    this.authenticationProvider = authenticationProvider;
  }

  @Override
  public ApplicationContextsProvider get() {
    return newInstance(authenticationProvider.get());
  }

  public static ApplicationContextsProvider_Factory create(
      Provider<ApplicationContextAuthenticationProvider> authenticationProvider) {
    return new ApplicationContextsProvider_Factory(authenticationProvider);
  }

  public static ApplicationContextsProvider newInstance(
      ApplicationContextAuthenticationProvider authenticationProvider) {
    return new ApplicationContextsProvider(authenticationProvider);
  }
}
