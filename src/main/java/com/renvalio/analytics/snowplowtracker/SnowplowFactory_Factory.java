/*
 * Dagger factory for SnowplowFactory. A SnowplowFactory needs app info, the Android Application, a
 * JetBuildConfig, the per-country Snowplow URL and default configurations, and a coroutine
 * DispatcherSet. create() stores the six providers, and get() resolves all six, in field order,
 * before newInstance calls the SnowplowFactory constructor. No result is cached, so each get()
 * produces a separate SnowplowFactory.
 */
package com.renvalio.analytics.snowplowtracker;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowDefaultConfigurations;
import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowUrl;
import com.renvalio.di.config.JetBuildConfig;

import app.config2.AppInfo;
import app.coroutine.DispatcherSet;

public final class SnowplowFactory_Factory implements Factory<SnowplowFactory> {
  private final Provider<AppInfo> appInfoProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<JetBuildConfig> jetBuildConfigProvider;

  private final Provider<CountrySnowplowUrl> snowplowUrlProvider;

  private final Provider<CountrySnowplowDefaultConfigurations> snowplowDefaultConfigurationsProvider;

  private final Provider<DispatcherSet> coroutineDispatchersProvider;

  /**
   * The constructor is private, so instances come only through create(). The six parameters are
   * all of different types, so passing them in the wrong order fails to compile rather than
   * miswiring.
   */
  private SnowplowFactory_Factory(Provider<AppInfo> appInfoProvider,
      Provider<Application> applicationProvider,
      Provider<JetBuildConfig> jetBuildConfigProvider,
      Provider<CountrySnowplowUrl> snowplowUrlProvider,
      Provider<CountrySnowplowDefaultConfigurations> snowplowDefaultConfigurationsProvider,
      Provider<DispatcherSet> coroutineDispatchersProvider) {
    this.appInfoProvider = appInfoProvider;
    this.applicationProvider = applicationProvider;
    this.jetBuildConfigProvider = jetBuildConfigProvider;
    this.snowplowUrlProvider = snowplowUrlProvider;
    this.snowplowDefaultConfigurationsProvider = snowplowDefaultConfigurationsProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public SnowplowFactory get() {
    // All six providers are queried on every call, and an exception from any one of them ends the
    // call before the SnowplowFactory is constructed.
    return newInstance(appInfoProvider.get(), applicationProvider.get(), jetBuildConfigProvider.get(), snowplowUrlProvider.get(), snowplowDefaultConfigurationsProvider.get(), coroutineDispatchersProvider.get());
  }

  public static SnowplowFactory_Factory create(Provider<AppInfo> appInfoProvider,
      Provider<Application> applicationProvider,
      Provider<JetBuildConfig> jetBuildConfigProvider,
      Provider<CountrySnowplowUrl> snowplowUrlProvider,
      Provider<CountrySnowplowDefaultConfigurations> snowplowDefaultConfigurationsProvider,
      Provider<DispatcherSet> coroutineDispatchersProvider) {
    return new SnowplowFactory_Factory(appInfoProvider, applicationProvider, jetBuildConfigProvider, snowplowUrlProvider, snowplowDefaultConfigurationsProvider, coroutineDispatchersProvider);
  }

  public static SnowplowFactory newInstance(AppInfo appInfo, Application application,
      JetBuildConfig jetBuildConfig, CountrySnowplowUrl snowplowUrl,
      CountrySnowplowDefaultConfigurations snowplowDefaultConfigurations,
      DispatcherSet coroutineDispatchers) {
    // Builds a SnowplowFactory straight from ready-made dependencies, for wiring that does not use
    // providers.
    return new SnowplowFactory(appInfo, application, jetBuildConfig, snowplowUrl, snowplowDefaultConfigurations, coroutineDispatchers);
  }
}
