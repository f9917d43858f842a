package com.renvalio.analytics.branchio;

import bindings.BindingFactory;
import bindings.BindingProvider;
import bindings.BindingProviders;

import app.config2.CountryCode;

import inject.InjectProvider;

/**
 * Builds BranchDmaForEeaCountryConfig from the bound country code.
 */
public final class BranchDmaForEeaCountryConfig_Factory implements BindingFactory<BranchDmaForEeaCountryConfig> {
  private final BindingProvider<CountryCode> countryCodeProvider;

  public BranchDmaForEeaCountryConfig_Factory(BindingProvider<CountryCode> countryCodeProvider) {
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public BranchDmaForEeaCountryConfig get() {
    return newInstance(countryCodeProvider.get());
  }

  /**
   * Wraps an InjectProvider so that both provider kinds yield the same factory.
   */
  public static BranchDmaForEeaCountryConfig_Factory create(
      InjectProvider<CountryCode> countryCodeProvider) {
    return new BranchDmaForEeaCountryConfig_Factory(BindingProviders.from(countryCodeProvider));
  }

  public static BranchDmaForEeaCountryConfig_Factory create(
      BindingProvider<CountryCode> countryCodeProvider) {
    return new BranchDmaForEeaCountryConfig_Factory(countryCodeProvider);
  }

  /**
   * Builds the config directly for callers that already hold a country code.
   */
  public static BranchDmaForEeaCountryConfig newInstance(CountryCode countryCode) {
    return new BranchDmaForEeaCountryConfig(countryCode);
  }
}
