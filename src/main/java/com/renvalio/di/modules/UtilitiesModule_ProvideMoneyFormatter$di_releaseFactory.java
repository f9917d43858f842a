/*
 * Builds a MoneyFormatter from a CountryCode and a FeatureBgCurrency using a held UtilitiesModule.
 * Both inputs stay as providers until get(), which resolves them and calls the static
 * provideMoneyFormatter$di_release. That method delegates to the module and fails on null. The
 * module decides how the two values combine; this class only gathers them.
 */
package com.renvalio.di.modules;

import com.renvalio.di.features.FeatureBgCurrency;

import formatting.MoneyFormatter;

import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.config2.CountryCode;


public final class UtilitiesModule_ProvideMoneyFormatter$di_releaseFactory implements Factory<MoneyFormatter> {
  private final UtilitiesModule module;

  private final Provider<CountryCode> countryCodeProvider;

  private final Provider<FeatureBgCurrency> featureBgCurrencyProvider;

  public UtilitiesModule_ProvideMoneyFormatter$di_releaseFactory(UtilitiesModule module,
      Provider<CountryCode> countryCodeProvider,
      Provider<FeatureBgCurrency> featureBgCurrencyProvider) {
    this.module = module;
    this.countryCodeProvider = countryCodeProvider;
    this.featureBgCurrencyProvider = featureBgCurrencyProvider;
  }

  @Override
  public MoneyFormatter get() {
    // The country code is resolved before the currency feature because Java evaluates arguments
    // left to right; if the country provider throws, the feature provider is never called.
    return provideMoneyFormatter$di_release(module, countryCodeProvider.get(), featureBgCurrencyProvider.get());
  }

  /**
   * Wraps plain Provider arguments. The Provider overload passes them through unchanged.
   */
  public static UtilitiesModule_ProvideMoneyFormatter$di_releaseFactory create(
      UtilitiesModule module, javax.inject.Provider<CountryCode> countryCodeProvider,
      javax.inject.Provider<FeatureBgCurrency> featureBgCurrencyProvider) {
    return new UtilitiesModule_ProvideMoneyFormatter$di_releaseFactory(module, Providers.asDaggerProvider(countryCodeProvider), Providers.asDaggerProvider(featureBgCurrencyProvider));
  }

  public static MoneyFormatter provideMoneyFormatter$di_release(UtilitiesModule instance,
      CountryCode countryCode, FeatureBgCurrency featureBgCurrency) {
    // NullPointerException follows if the module returns null, so a missing formatter shows up at
    // injection time.
    return Preconditions.checkNotNull(instance.provideMoneyFormatter$di_release(countryCode, featureBgCurrency));
  }

  public static UtilitiesModule_ProvideMoneyFormatter$di_releaseFactory create(
      UtilitiesModule module, Provider<CountryCode> countryCodeProvider,
      Provider<FeatureBgCurrency> featureBgCurrencyProvider) {
    return new UtilitiesModule_ProvideMoneyFormatter$di_releaseFactory(module, countryCodeProvider, featureBgCurrencyProvider);
  }
}
