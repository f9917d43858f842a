/*
 * Dagger factory that builds the create-account dialog experiment from a country repository and an
 * experiment repository. Its two providers are stored at construction and read only when get runs,
 * which passes their results to newInstance. newInstance also lets callers build the object
 * directly from repositories they already hold.
 */
package com.telvinor.android.optimizely.usecase;

import com.telvinor.android.domain.country.repository.CountryRepository;
import com.telvinor.android.domain.experiments.repository.ExperimentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAccountDialogABTest_Factory implements Factory<CreateAccountDialogABTest> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<ExperimentRepository> experimentRepositoryProvider;

  public CreateAccountDialogABTest_Factory(Provider<CountryRepository> countryRepositoryProvider,
      Provider<ExperimentRepository> experimentRepositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.experimentRepositoryProvider = experimentRepositoryProvider;
  }

  @Override
  public CreateAccountDialogABTest get() {
    // Both providers are asked for a value on every call, so each new instance gets whatever those
    // providers return at that moment.
    return newInstance(countryRepositoryProvider.get(), experimentRepositoryProvider.get());
  }

  public static CreateAccountDialogABTest_Factory create(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<ExperimentRepository> experimentRepositoryProvider) {
    return new CreateAccountDialogABTest_Factory(countryRepositoryProvider, experimentRepositoryProvider);
  }

  /**
   * Takes ready-made repositories and calls the constructor directly, so no provider is involved.
   */
  public static CreateAccountDialogABTest newInstance(CountryRepository countryRepository,
      ExperimentRepository experimentRepository) {
    return new CreateAccountDialogABTest(countryRepository, experimentRepository);
  }
}
