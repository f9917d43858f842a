/*
 * Hands out a ThemeManager built from the Application and an AppComponentConfig. get() resolves
 * both providers and passes them to the static providesThemeManager, which calls the singleton
 * ThemeModule and checks the result for null. Since there is no module field, the create overloads
 * take only providers.
 */
package com.renvalio.di.modules;

import android.app.Application;

import com.renvalio.di.config.AppComponentConfig;

import app.theme2.ThemeManager;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ThemeModule_ProvidesThemeManagerFactory implements Factory<ThemeManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppComponentConfig> appComponentConfigProvider;

  public ThemeModule_ProvidesThemeManagerFactory(Provider<Application> applicationProvider,
      Provider<AppComponentConfig> appComponentConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.appComponentConfigProvider = appComponentConfigProvider;
  }

  @Override
  public ThemeManager get() {
    // The Application is resolved before the config because arguments are evaluated left to right;
    // each call of get() resolves both again.
    return providesThemeManager(applicationProvider.get(), appComponentConfigProvider.get());
  }

  public static ThemeModule_ProvidesThemeManagerFactory create(javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<AppComponentConfig> appComponentConfigProvider) {
    return new ThemeModule_ProvidesThemeManagerFactory(Providers.asDaggerProvider(applicationProvider), Providers.asDaggerProvider(appComponentConfigProvider));
  }

  public static ThemeManager providesThemeManager(Application application,
      AppComponentConfig appComponentConfig) {
    // A null ThemeManager from the module ends in a NullPointerException here, instead of later at
    // the injection site.
    return Preconditions.checkNotNull(ThemeModule.INSTANCE.providesThemeManager(application, appComponentConfig));
  }

  public static ThemeModule_ProvidesThemeManagerFactory create(
      Provider<Application> applicationProvider, Provider<AppComponentConfig> appComponentConfigProvider) {
    return new ThemeModule_ProvidesThemeManagerFactory(applicationProvider, appComponentConfigProvider);
  }
}
