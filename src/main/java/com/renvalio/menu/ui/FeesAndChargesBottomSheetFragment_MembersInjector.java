/*
 * Setters that write four dependencies into a FeesAndChargesBottomSheetFragment: a feature-flag
 * resolver, a deposit feature, a currency formatter and a service-fee body provider. Each assigns
 * one field directly with no null check, so a repeated call simply replaces the earlier value.
 */
package com.renvalio.menu.ui;

import com.renvalio.configuration.flags.feature.FeatureFlagResolver;

import app.features.MenuDisplayDepositFeature;

import app.menu.pricing2.ServiceFeeBodyProvider;

import currency.CurrencyFormatter;

import dagger.MembersInjector;

public final class FeesAndChargesBottomSheetFragment_MembersInjector {

  public static void injectFeatureFlags(
      FeesAndChargesBottomSheetFragment instance,
      FeatureFlagResolver featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectMenuDisplayDepositFeature(
      FeesAndChargesBottomSheetFragment instance,
      MenuDisplayDepositFeature menuDisplayDepositFeature) {
    instance.menuDisplayDepositFeature = menuDisplayDepositFeature;
  }

  /**
   * A CurrencyFormatter goes into moneyFormatter, the same field name the two menu fragments'
   * setters use.
   */
  public static void injectMoneyFormatter(
      FeesAndChargesBottomSheetFragment instance,
      CurrencyFormatter moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  public static void injectServiceFeeBodyProvider(
      FeesAndChargesBottomSheetFragment instance,
      ServiceFeeBodyProvider serviceFeeBodyProvider) {
    instance.serviceFeeBodyProvider = serviceFeeBodyProvider;
  }
}
