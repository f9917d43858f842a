/*
 * Static setters, each assigning one dependency to a package-visible field of a
 * CustomerDetailsActivity. The assignment in each method shows which field it sets. For example,
 * injectLocale stores a Navigator in navigator, and injectBasket stores a CountryCode in
 * checkoutAnalytics. The methods share no state, so any call order leaves the same fields set.
 * None checks its argument, so a null is stored as given.
 */
package com.renvalio.checkout.customerdetails.view.activities;

import app.checkout.analytics.CheckoutAnalytics;

import app.checkout.features.CheckoutFeatures;

import app.core.LanguageRepository;

import app.config2.CountryCode;

import app.nav.core.Navigator;

import checkout.customerdetails.errors.DateOfBirthVerificationResolver;

import checkout.payment.analytics.PaymentMethodAnalytics;

import com.renvalio.app.prefs.AppPreferences;

import currency.CurrencyFormatter;

import dagger.MembersInjector;

import paypal.checkout.PayPalCheckoutApi;

public final class CustomerDetailsActivity_MembersInjector {
  public static void injectAnalytics(CustomerDetailsActivity instance,
      DateOfBirthVerificationResolver activeAgeVerificationStateResolver) {
    instance.activeAgeVerificationStateResolver = activeAgeVerificationStateResolver;
  }

  public static void injectNavigator(CustomerDetailsActivity instance,
      LanguageRepository appLocaleManager) {
    instance.appLocaleManager = appLocaleManager;
  }

  public static void injectSettings(CustomerDetailsActivity instance,
      CheckoutAnalytics appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectSession(CustomerDetailsActivity instance,
      CheckoutFeatures checkoutFeatures) {
    instance.checkoutFeatures = checkoutFeatures;
  }

  /**
   * The CountryCode value lands in the field named checkoutAnalytics.
   */
  public static void injectBasket(CustomerDetailsActivity instance, CountryCode checkoutAnalytics) {
    instance.checkoutAnalytics = checkoutAnalytics;
  }

  public static void injectAppPreferences(CustomerDetailsActivity instance,
      AppPreferences renvaLioPreferences) {
    instance.renvaLioPreferences = renvaLioPreferences;
  }

  public static void injectTracker(CustomerDetailsActivity instance,
      CurrencyFormatter moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  public static void injectLocale(CustomerDetailsActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectConfig(CustomerDetailsActivity instance,
      PayPalCheckoutApi payPalPaymentsFacade) {
    instance.payPalPaymentsFacade = payPalPaymentsFacade;
  }

  public static void injectViewModelFactory(CustomerDetailsActivity instance,
      PaymentMethodAnalytics analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
