/*
 * Has the same shape as the default-configurations factory but builds CountrySnowplowUrl: create
 * keeps the AppInfo and CountryCode providers, and each get() reads both and passes them to the
 * constructor through newInstance.
 */
package com.renvalio.analytics.snowplowtracker.configuration;

import app.config2.AppInfo;
import app.config2.CountryCode;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CountrySnowplowUrl_Factory implements Factory<CountrySnowplowUrl> {
  private final Provider<AppInfo> appInfoProvider;

  private final Provider<CountryCode> countryCodeProvider;

  private CountrySnowplowUrl_Factory(Provider<AppInfo> appInfoProvider,
      Provider<CountryCode> countryCodeProvider) {
    this.appInfoProvider = appInfoProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  public static CountrySnowplowUrl_Factory create(Provider<AppInfo> appInfoProvider,
      Provider<CountryCode> countryCodeProvider) {
    return new CountrySnowplowUrl_Factory(appInfoProvider, countryCodeProvider);
  }

  public static CountrySnowplowUrl newInstance(AppInfo appInfo, CountryCode countryCode) {
    return new CountrySnowplowUrl(appInfo, countryCode);
  }

  @Override
  public CountrySnowplowUrl get() {
    // Nothing is cached here: each call reads both providers again and constructs a fresh
    // CountrySnowplowUrl, so any reuse is decided by whoever holds this factory.
    return newInstance(appInfoProvider.get(), countryCodeProvider.get());
  }
}
