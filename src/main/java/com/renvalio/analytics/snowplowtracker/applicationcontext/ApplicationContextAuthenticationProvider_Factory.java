/*
 * Dagger factory for ApplicationContextAuthenticationProvider, which is built from AppPreferences.
 * get() fetches the preferences from renvaLioPreferencesProvider at call time and passes them to
 * newInstance, so every call returns a new authentication provider.
 * ApplicationContextsProvider_Factory in the same package takes this type as its single
 * dependency.
 */
package com.renvalio.analytics.snowplowtracker.applicationcontext;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.app.prefs.AppPreferences;

public final class ApplicationContextAuthenticationProvider_Factory implements Factory<ApplicationContextAuthenticationProvider> {
  private final Provider<AppPreferences> renvaLioPreferencesProvider;

  private ApplicationContextAuthenticationProvider_Factory(
      Provider<AppPreferences> renvaLioPreferencesProvider) {
    this.renvaLioPreferencesProvider = renvaLioPreferencesProvider;
  }

  @Override
  public ApplicationContextAuthenticationProvider get() {
    return newInstance(renvaLioPreferencesProvider.get());
  }

  public static ApplicationContextAuthenticationProvider_Factory create(
      Provider<AppPreferences> renvaLioPreferencesProvider) {
    return new ApplicationContextAuthenticationProvider_Factory(renvaLioPreferencesProvider);
  }

  public static ApplicationContextAuthenticationProvider newInstance(AppPreferences renvaLioPreferences) {
    return new ApplicationContextAuthenticationProvider(renvaLioPreferences);
  }
}
