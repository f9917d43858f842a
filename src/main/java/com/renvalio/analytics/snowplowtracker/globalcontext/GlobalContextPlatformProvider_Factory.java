/*
 * Assembles GlobalContextPlatformProvider from three inputs: a LanguageRepository, the
 * AnalyticsCountryCodeProvider that its own factory builds from CountryCode, and AppInfo. Each
 * get() resolves the three providers left to right and passes the results straight to the
 * constructor through newInstance.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext;

import app.config2.AppInfo;
import app.core.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GlobalContextPlatformProvider_Factory implements Factory<GlobalContextPlatformProvider> {
  private final Provider<LanguageRepository> localeManagerProvider;

  /**
   * This field supplies the AnalyticsCountryCodeProvider object, not a CountryCode, so country
   * data reaches the platform context through that wrapper.
   */
  private final Provider<AnalyticsCountryCodeProvider> countryCodeProvider;

  private final Provider<AppInfo> appInfoProvider;

  private GlobalContextPlatformProvider_Factory(
      Provider<LanguageRepository> localeManagerProvider,
      Provider<AnalyticsCountryCodeProvider> countryCodeProvider,
      Provider<AppInfo> appInfoProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static GlobalContextPlatformProvider_Factory create(
      Provider<LanguageRepository> localeManagerProvider,
      Provider<AnalyticsCountryCodeProvider> countryCodeProvider,
      Provider<AppInfo> appInfoProvider) {
    return new GlobalContextPlatformProvider_Factory(localeManagerProvider, countryCodeProvider, appInfoProvider);
  }

  public static GlobalContextPlatformProvider newInstance(LanguageRepository localeManager,
      AnalyticsCountryCodeProvider countryCode, AppInfo appInfo) {
    // The argument order must match the constructor: language source first, then the country
    // provider, then the app info.
    return new GlobalContextPlatformProvider(localeManager, countryCode, appInfo);
  }

  @Override
  public GlobalContextPlatformProvider get() {
    return newInstance(localeManagerProvider.get(), countryCodeProvider.get(), appInfoProvider.get());
  }
}
