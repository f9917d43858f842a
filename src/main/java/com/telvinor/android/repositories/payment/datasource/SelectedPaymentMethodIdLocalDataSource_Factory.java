/*
 * Dagger factory for the local data source of the selected payment method ID, which is built on
 * the payment preferences. The provider is stored at construction and read each time get runs, and
 * its result goes through newInstance to the constructor.
 */
package com.telvinor.android.repositories.payment.datasource;

import com.telvinor.android.repositories.sharedprefs.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectedPaymentMethodIdLocalDataSource_Factory implements Factory<SelectedPaymentMethodIdLocalDataSource> {
  /**
   * Supplies the payment section of the preferences.
   */
  private final Provider<Prefs.Payment> paymentPreferencesProvider;

  public SelectedPaymentMethodIdLocalDataSource_Factory(
      Provider<Prefs.Payment> paymentPreferencesProvider) {
    this.paymentPreferencesProvider = paymentPreferencesProvider;
  }

  @Override
  public SelectedPaymentMethodIdLocalDataSource get() {
    // A new data source is constructed on every call, each wrapping whatever the preferences
    // provider returns then.
    return newInstance(paymentPreferencesProvider.get());
  }

  public static SelectedPaymentMethodIdLocalDataSource_Factory create(
      Provider<Prefs.Payment> paymentPreferencesProvider) {
    return new SelectedPaymentMethodIdLocalDataSource_Factory(paymentPreferencesProvider);
  }

  public static SelectedPaymentMethodIdLocalDataSource newInstance(
      Prefs.Payment paymentPreferences) {
    return new SelectedPaymentMethodIdLocalDataSource(paymentPreferences);
  }
}
