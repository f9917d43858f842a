/*
 * Builds CountrySnowplowDefaultConfigurations for Dagger from an AppInfo and a CountryCode. create
 * stores the two providers. Each get() reads one value from each provider, in that order, and
 * hands them to newInstance, which calls the constructor, so every get() yields a new object.
 */
package com.renvalio.analytics.snowplowtracker.configuration;

import app.config2.AppInfo;
import app.config2.CountryCode;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CountrySnowplowDefaultConfigurations_Factory implements Factory<CountrySnowplowDefaultConfigurations> {
  private final Provider<AppInfo> appInfoProvider;

  private final Provider<CountryCode> countryCodeProvider;

  private CountrySnowplowDefaultConfigurations_Factory(Provider<AppInfo> appInfoProvider,
      Provider<CountryCode> countryCodeProvider) {
    this.appInfoProvider = appInfoProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  public static CountrySnowplowDefaultConfigurations_Factory create(
      Provider<AppInfo> appInfoProvider, Provider<CountryCode> countryCodeProvider) {
    return new CountrySnowplowDefaultConfigurations_Factory(appInfoProvider, countryCodeProvider);
  }

  /**
   * Static, so code that already holds plain values rather than providers can build the same
   * object without a factory instance.
   */
  public static CountrySnowplowDefaultConfigurations newInstance(AppInfo appInfo,
      CountryCode countryCode) {
    return new CountrySnowplowDefaultConfigurations(appInfo, countryCode);
  }

  @Override
  public CountrySnowplowDefaultConfigurations get() {
    return newInstance(appInfoProvider.get(), countryCodeProvider.get());
  }
}
