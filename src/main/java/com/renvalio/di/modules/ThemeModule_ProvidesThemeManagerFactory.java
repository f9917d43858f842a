package com.renvalio.di.modules;

import android.app.Application;

import com.renvalio.di.config.AppComponentConfig;

import app.theme2.ThemeManager;

import injection.DependencyProvider;
import injection.DependencyProviders;
import injection.Factory;
import injection.Preconditions;

import inject.Provider;

/**
 * Creates a ThemeManager from the Application and AppComponentConfig through the shared
 * ThemeModule.INSTANCE, so no module field is held.
 */
public final class ThemeModule_ProvidesThemeManagerFactory implements Factory<ThemeManager> {
  private final DependencyProvider<Application> applicationProvider;

  private final DependencyProvider<AppComponentConfig> appComponentConfigProvider;

  public ThemeModule_ProvidesThemeManagerFactory(DependencyProvider<Application> applicationProvider,
      DependencyProvider<AppComponentConfig> appComponentConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.appComponentConfigProvider = appComponentConfigProvider;
  }

  @Override
  public ThemeManager get() {
    return providesThemeManager(applicationProvider.get(), appComponentConfigProvider.get());
  }

  public static ThemeModule_ProvidesThemeManagerFactory create(Provider<Application> applicationProvider,
      Provider<AppComponentConfig> appComponentConfigProvider) {
    return new ThemeModule_ProvidesThemeManagerFactory(DependencyProviders.asDependencyProvider(applicationProvider), DependencyProviders.asDependencyProvider(appComponentConfigProvider));
  }

  /**
   * Argument order follows the module method's parameters. A null result is rejected.
   */
  public static ThemeManager providesThemeManager(Application application,
      AppComponentConfig appComponentConfig) {
    return Preconditions.checkNotNull(ThemeModule.INSTANCE.providesThemeManager(application, appComponentConfig));
  }

  public static ThemeModule_ProvidesThemeManagerFactory create(
      DependencyProvider<Application> applicationProvider, DependencyProvider<AppComponentConfig> appComponentConfigProvider) {
    return new ThemeModule_ProvidesThemeManagerFactory(applicationProvider, appComponentConfigProvider);
  }
}
