/*
 * Builds BasketUiMapper instances for Dagger's object graph from four dependency providers. The
 * graph wires one factory through create(). Each get() then asks all four providers for a value
 * and passes them by position to newInstance, which runs the constructor. The factory holds no
 * state beyond the providers, so whether mappers share dependencies depends only on how those
 * providers are bound.
 */
package com.telvinor.android.activity.basket;

import com.telvinor.android.common.TextProvider;
import com.telvinor.android.menu.uimapper.ServiceFeeUiMapper;
import com.telvinor.android.optimizely.feature.FeatureManager;
import com.telvinor.android.optimizely.usecase.IsBasketDsaFeeTransparencyEnabled;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasketUiMapper_Factory implements Factory<BasketUiMapper> {
  /**
   * Each provider field supplies one constructor argument. No provider is called until get() runs,
   * so building the factory builds none of the dependencies.
   */
  private final Provider<TextProvider> textProvider;

  private final Provider<ServiceFeeUiMapper> serviceFeeUiMapperProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<IsBasketDsaFeeTransparencyEnabled> isBasketDsaFeeTransparencyEnabledProvider;

  public BasketUiMapper_Factory(Provider<TextProvider> textProvider,
      Provider<ServiceFeeUiMapper> serviceFeeUiMapperProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<IsBasketDsaFeeTransparencyEnabled> isBasketDsaFeeTransparencyEnabledProvider) {
    this.textProvider = textProvider;
    this.serviceFeeUiMapperProvider = serviceFeeUiMapperProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.isBasketDsaFeeTransparencyEnabledProvider = isBasketDsaFeeTransparencyEnabledProvider;
  }

  @Override
  public BasketUiMapper get() {
    // Every call returns a new mapper built from whatever the four providers return right now. If
    // any provider throws, no mapper is returned.
    return newInstance(textProvider.get(), serviceFeeUiMapperProvider.get(), featureManagerProvider.get(), isBasketDsaFeeTransparencyEnabledProvider.get());
  }

  public static BasketUiMapper_Factory create(Provider<TextProvider> textProvider,
      Provider<ServiceFeeUiMapper> serviceFeeUiMapperProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<IsBasketDsaFeeTransparencyEnabled> isBasketDsaFeeTransparencyEnabledProvider) {
    return new BasketUiMapper_Factory(textProvider, serviceFeeUiMapperProvider, featureManagerProvider, isBasketDsaFeeTransparencyEnabledProvider);
  }

  public static BasketUiMapper newInstance(TextProvider textProvider,
      ServiceFeeUiMapper serviceFeeUiMapper, FeatureManager featureManager,
      IsBasketDsaFeeTransparencyEnabled isBasketDsaFeeTransparencyEnabled) {
    return new BasketUiMapper(textProvider, serviceFeeUiMapper, featureManager, isBasketDsaFeeTransparencyEnabled);
  }
}
