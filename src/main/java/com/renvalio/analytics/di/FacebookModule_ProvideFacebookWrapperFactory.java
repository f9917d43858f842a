/*
 * Creates the FacebookWrapper for Dagger from four inputs: the Application, the AppConfiguration,
 * the JetBuildConfig and the AppComponentConfig. get() pulls each one from its provider in that
 * order and passes them to FacebookModule.provideFacebookWrapper, whose result is checked for
 * null. Because it holds only providers, the factory can be wired before any of those objects
 * exists; they are resolved only when a wrapper is requested.
 */
package com.renvalio.analytics.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.config2.AppConfiguration;

import com.renvalio.analytics.facebook.FacebookWrapper;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.config.JetBuildConfig;

public final class FacebookModule_ProvideFacebookWrapperFactory implements Factory<FacebookWrapper> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<JetBuildConfig> jetBuildConfigProvider;

  private final Provider<AppComponentConfig> appComponentConfigProvider;

  private FacebookModule_ProvideFacebookWrapperFactory(Provider<Application> applicationProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<JetBuildConfig> jetBuildConfigProvider,
      Provider<AppComponentConfig> appComponentConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.jetBuildConfigProvider = jetBuildConfigProvider;
    this.appComponentConfigProvider = appComponentConfigProvider;
  }

  @Override
  public FacebookWrapper get() {
    // All four providers are asked on each call in declaration order; an exception from any of
    // them stops the call before the module is reached.
    return provideFacebookWrapper(applicationProvider.get(), appConfigurationProvider.get(), jetBuildConfigProvider.get(), appComponentConfigProvider.get());
  }

  public static FacebookModule_ProvideFacebookWrapperFactory create(
      Provider<Application> applicationProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<JetBuildConfig> jetBuildConfigProvider,
      Provider<AppComponentConfig> appComponentConfigProvider) {
    return new FacebookModule_ProvideFacebookWrapperFactory(applicationProvider, appConfigurationProvider, jetBuildConfigProvider, appComponentConfigProvider);
  }

  public static FacebookWrapper provideFacebookWrapper(Application application,
      AppConfiguration appConfiguration, JetBuildConfig jetBuildConfig,
      AppComponentConfig appComponentConfig) {
    // Argument order must match the module method's parameter list; the check turns a null wrapper
    // into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FacebookModule.INSTANCE.provideFacebookWrapper(application, appConfiguration, jetBuildConfig, appComponentConfig));
  }
}
