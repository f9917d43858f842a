/*
 * Builds ThemeManagerInitializer objects from a ThemeManager, which is obtained through a stored
 * provider and passed to the initializer's constructor.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.theme2.ThemeManager;

public final class ThemeManagerInitializer_Factory implements Factory<ThemeManagerInitializer> {
  private final Provider<ThemeManager> themeManagerProvider;

  public ThemeManagerInitializer_Factory(Provider<ThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * Asks the provider on every call and wraps the result in a new ThemeManagerInitializer; no
   * instance is cached.
   */
  @Override
  public ThemeManagerInitializer get() {
    return newInstance(themeManagerProvider.get());
  }

  /**
   * Adapts a javax.inject.Provider with Providers.asDaggerProvider to fit the
   * dagger.internal.Provider field.
   */
  public static ThemeManagerInitializer_Factory create(
      javax.inject.Provider<ThemeManager> themeManagerProvider) {
    return new ThemeManagerInitializer_Factory(Providers.asDaggerProvider(themeManagerProvider));
  }

  public static ThemeManagerInitializer_Factory create(
      Provider<ThemeManager> themeManagerProvider) {
    return new ThemeManagerInitializer_Factory(themeManagerProvider);
  }

  /**
   * Lets callers holding a ThemeManager build the initializer directly.
   */
  public static ThemeManagerInitializer newInstance(ThemeManager themeManager) {
    return new ThemeManagerInitializer(themeManager);
  }
}
