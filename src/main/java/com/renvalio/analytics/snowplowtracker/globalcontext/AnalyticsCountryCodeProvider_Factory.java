/*
 * Wraps a single CountryCode provider and, on each get(), constructs an
 * AnalyticsCountryCodeProvider from the current CountryCode; that type is in turn an input of
 * GlobalContextPlatformProvider_Factory.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext;

import app.config2.CountryCode;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsCountryCodeProvider_Factory implements Factory<AnalyticsCountryCodeProvider> {
  /**
   * Holds a Provider rather than a value, so the CountryCode is read at get() time, not when the
   * factory is created.
   */
  private final Provider<CountryCode> countryCodeProvider;

  private AnalyticsCountryCodeProvider_Factory(Provider<CountryCode> countryCodeProvider) {
    this.countryCodeProvider = countryCodeProvider;
  }

  public static AnalyticsCountryCodeProvider_Factory create(
      Provider<CountryCode> countryCodeProvider) {
    return new AnalyticsCountryCodeProvider_Factory(countryCodeProvider);
  }

  public static AnalyticsCountryCodeProvider newInstance(CountryCode countryCode) {
    return new AnalyticsCountryCodeProvider(countryCode);
  }

  @Override
  public AnalyticsCountryCodeProvider get() {
    return newInstance(countryCodeProvider.get());
  }
}
