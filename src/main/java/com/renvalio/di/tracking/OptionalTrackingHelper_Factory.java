/*
 * Builds OptionalTrackingHelper for Dagger from two providers. create() stores them, and get()
 * resolves both, the cookies preference use case first. get() then hands them to newInstance(),
 * which calls the helper's constructor, and newInstance() can also be used directly with ready
 * values.
 */
package com.renvalio.di.tracking;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.experiment.fullstack.ConsentFeatureFlags;

import app.cookies.usecase.GetCookiesPreferenceUseCase;

public final class OptionalTrackingHelper_Factory implements Factory<OptionalTrackingHelper> {
  private final Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider;

  private final Provider<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider;

  private OptionalTrackingHelper_Factory(
      Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider,
      Provider<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider) {
    this.getCookiesPreferenceUseCaseProvider = getCookiesPreferenceUseCaseProvider;
    this.dataConsentOnHomeFeatureProvider = dataConsentOnHomeFeatureProvider;
  }

  @Override
  public OptionalTrackingHelper get() {
    // Builds a new helper on every call, and whether the two dependencies are shared depends on
    // what the providers return.
    return newInstance(getCookiesPreferenceUseCaseProvider.get(), dataConsentOnHomeFeatureProvider.get());
  }

  public static OptionalTrackingHelper_Factory create(
      Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider,
      Provider<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider) {
    // The providers stay unresolved until get(), so no dependency is built when the factory is
    // created.
    return new OptionalTrackingHelper_Factory(getCookiesPreferenceUseCaseProvider, dataConsentOnHomeFeatureProvider);
  }

  public static OptionalTrackingHelper newInstance(
      GetCookiesPreferenceUseCase getCookiesPreferenceUseCase,
      ConsentFeatureFlags dataConsentOnHomeFeature) {
    return new OptionalTrackingHelper(getCookiesPreferenceUseCase, dataConsentOnHomeFeature);
  }
}
