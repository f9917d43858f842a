/*
 * Builds BranchDmaForEeaCountryConfig from a CountryCode supplied by a provider. Each get() call
 * fetches the country code afresh and constructs a new config. The create overload taking a
 * javax.inject.Provider adapts it through Providers.asDaggerProvider, and newInstance builds a
 * config directly from a value.
 */
package com.renvalio.analytics.branchio;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.config2.CountryCode;

public final class BranchDmaForEeaCountryConfig_Factory implements Factory<BranchDmaForEeaCountryConfig> {
  private final Provider<CountryCode> countryCodeProvider;

  public BranchDmaForEeaCountryConfig_Factory(Provider<CountryCode> countryCodeProvider) {
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public BranchDmaForEeaCountryConfig get() {
    // The provider is queried on every call, so each config reflects the country code current at
    // that moment.
    return newInstance(countryCodeProvider.get());
  }

  public static BranchDmaForEeaCountryConfig_Factory create(
      javax.inject.Provider<CountryCode> countryCodeProvider) {
    return new BranchDmaForEeaCountryConfig_Factory(Providers.asDaggerProvider(countryCodeProvider));
  }

  public static BranchDmaForEeaCountryConfig_Factory create(
      Provider<CountryCode> countryCodeProvider) {
    return new BranchDmaForEeaCountryConfig_Factory(countryCodeProvider);
  }

  public static BranchDmaForEeaCountryConfig newInstance(CountryCode countryCode) {
    return new BranchDmaForEeaCountryConfig(countryCode);
  }
}
