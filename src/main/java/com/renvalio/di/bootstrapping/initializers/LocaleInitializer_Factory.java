/*
 * Builds LocaleInitializer objects from an AppLocaleManager, which is read from a stored provider
 * each time get is called.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.core.AppLocaleManager;

public final class LocaleInitializer_Factory implements Factory<LocaleInitializer> {
  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  public LocaleInitializer_Factory(Provider<AppLocaleManager> appLocaleManagerProvider) {
    this.appLocaleManagerProvider = appLocaleManagerProvider;
  }

  /**
   * Nothing is cached here: each call asks the provider again and returns a new LocaleInitializer.
   */
  @Override
  public LocaleInitializer get() {
    return newInstance(appLocaleManagerProvider.get());
  }

  /**
   * Converts a javax.inject.Provider with Providers.asDaggerProvider so it fits the constructor's
   * dagger.internal.Provider parameter.
   */
  public static LocaleInitializer_Factory create(
      javax.inject.Provider<AppLocaleManager> appLocaleManagerProvider) {
    return new LocaleInitializer_Factory(Providers.asDaggerProvider(appLocaleManagerProvider));
  }

  public static LocaleInitializer_Factory create(
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    return new LocaleInitializer_Factory(appLocaleManagerProvider);
  }

  /**
   * Direct construction path, shared by get and by callers that already hold an AppLocaleManager.
   */
  public static LocaleInitializer newInstance(AppLocaleManager appLocaleManager) {
    return new LocaleInitializer(appLocaleManager);
  }
}
