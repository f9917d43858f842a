/*
 * Dagger factory for the payment repository, whose only dependency is the source of the selected
 * payment method ID. get asks the stored provider for that source each time and passes it to
 * newInstance, which calls the constructor. create and the public constructor both produce a new
 * factory around the given provider.
 */
package com.telvinor.android.repositories.payment;

import com.telvinor.android.repositories.payment.datasource.SelectedPaymentMethodIdDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentRepositoryImpl_Factory implements Factory<PaymentRepositoryImpl> {
  private final Provider<SelectedPaymentMethodIdDataSource> selectedPaymentMethodIdDataSourceProvider;

  public PaymentRepositoryImpl_Factory(
      Provider<SelectedPaymentMethodIdDataSource> selectedPaymentMethodIdDataSourceProvider) {
    this.selectedPaymentMethodIdDataSourceProvider = selectedPaymentMethodIdDataSourceProvider;
  }

  @Override
  public PaymentRepositoryImpl get() {
    // The provider is read on each call rather than once at construction, so every repository gets
    // whatever it supplies at that time.
    return newInstance(selectedPaymentMethodIdDataSourceProvider.get());
  }

  public static PaymentRepositoryImpl_Factory create(
      Provider<SelectedPaymentMethodIdDataSource> selectedPaymentMethodIdDataSourceProvider) {
    return new PaymentRepositoryImpl_Factory(selectedPaymentMethodIdDataSourceProvider);
  }

  public static PaymentRepositoryImpl newInstance(
      SelectedPaymentMethodIdDataSource selectedPaymentMethodIdDataSource) {
    return new PaymentRepositoryImpl(selectedPaymentMethodIdDataSource);
  }
}
