/*
 * Creates GlobalContextUserProvider from AppPreferences alone. get() reads the preferences
 * provider once per call and constructs a new instance. That type is the user input that
 * GlobalContextsProvider_Factory takes.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.app.prefs.AppPreferences;

/**
 * Dagger factory for GlobalContextUserProvider. Its only input is AppPreferences, held under the
 * field renvaLioPreferencesProvider.
 */
public final class GlobalContextUserProvider_Factory implements Factory<GlobalContextUserProvider> {
  private final Provider<AppPreferences> renvaLioPreferencesProvider;

  private GlobalContextUserProvider_Factory(
      Provider<AppPreferences> renvaLioPreferencesProvider) {
    this.renvaLioPreferencesProvider = renvaLioPreferencesProvider;
  }

  public static GlobalContextUserProvider_Factory create(
      Provider<AppPreferences> renvaLioPreferencesProvider) {
    return new GlobalContextUserProvider_Factory(renvaLioPreferencesProvider);
  }

  /**
   * The static form lets callers that already hold AppPreferences build the user provider without
   * going through Dagger providers.
   */
  public static GlobalContextUserProvider newInstance(AppPreferences renvaLioPreferences) {
    return new GlobalContextUserProvider(renvaLioPreferences);
  }

  @Override
  public GlobalContextUserProvider get() {
    return newInstance(renvaLioPreferencesProvider.get());
  }
}
