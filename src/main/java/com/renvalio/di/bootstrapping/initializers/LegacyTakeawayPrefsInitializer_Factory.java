/*
 * Builds LegacyTakeawayPrefsInitializer objects from the Android Application. One stored provider
 * is resolved in get and its result is handed to the initializer's constructor.
 */
package com.renvalio.di.bootstrapping.initializers;

import android.app.Application;

import app.legacy.prefs.LegacyTakeawayPrefsInitializer;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LegacyTakeawayPrefsInitializer_Factory implements Factory<LegacyTakeawayPrefsInitializer> {
  private final Provider<Application> applicationProvider;

  public LegacyTakeawayPrefsInitializer_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Reads the Application provider on every call and constructs a fresh initializer, so two calls
   * give two distinct initializer objects.
   */
  @Override
  public LegacyTakeawayPrefsInitializer get() {
    return newInstance(applicationProvider.get());
  }

  /**
   * Overload for callers holding a javax.inject.Provider. The provider is wrapped so it can be
   * stored in the dagger.internal.Provider field.
   */
  public static LegacyTakeawayPrefsInitializer_Factory create(
      javax.inject.Provider<Application> applicationProvider) {
    return new LegacyTakeawayPrefsInitializer_Factory(Providers.asDaggerProvider(applicationProvider));
  }

  public static LegacyTakeawayPrefsInitializer_Factory create(
      Provider<Application> applicationProvider) {
    return new LegacyTakeawayPrefsInitializer_Factory(applicationProvider);
  }

  public static LegacyTakeawayPrefsInitializer newInstance(Application application) {
    return new LegacyTakeawayPrefsInitializer(application);
  }
}
