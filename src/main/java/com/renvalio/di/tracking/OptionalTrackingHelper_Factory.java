package com.renvalio.di.tracking;

import ba1.c_2;
import ba1.g_2;

import com.renvalio.experiment.fullstack.ConsentFeatureFlags;

import app.cookies.usecase.GetCookiesPreferenceUseCase;

/**
 * Builds a new OptionalTrackingHelper on every get(). Both suppliers are asked again on each call,
 * so this factory caches neither value.
 */
public final class OptionalTrackingHelper_Factory implements c_2<OptionalTrackingHelper> {
  private final g_2<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider;

  private final g_2<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider;

  /**
   * Private, so create() is the only way in. Suppliers are stored unchecked, and a null one fails
   * only on the first get().
   */
  private OptionalTrackingHelper_Factory(
      g_2<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider,
      g_2<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider) {
    this.getCookiesPreferenceUseCaseProvider = getCookiesPreferenceUseCaseProvider;
    this.dataConsentOnHomeFeatureProvider = dataConsentOnHomeFeatureProvider;
  }

  @Override
  public OptionalTrackingHelper get() {
    return newInstance(getCookiesPreferenceUseCaseProvider.get(), dataConsentOnHomeFeatureProvider.get());
  }

  public static OptionalTrackingHelper_Factory create(
      g_2<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider,
      g_2<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider) {
    return new OptionalTrackingHelper_Factory(getCookiesPreferenceUseCaseProvider, dataConsentOnHomeFeatureProvider);
  }

  public static OptionalTrackingHelper newInstance(
      GetCookiesPreferenceUseCase getCookiesPreferenceUseCase,
      ConsentFeatureFlags dataConsentOnHomeFeature) {
    return new OptionalTrackingHelper(getCookiesPreferenceUseCase, dataConsentOnHomeFeature);
  }
}
