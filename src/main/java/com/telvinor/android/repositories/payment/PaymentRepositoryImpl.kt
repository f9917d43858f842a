/*
 * Implements PaymentRepository by passing both calls straight to the injected
 * SelectedPaymentMethodIdDataSource with no caching or mapping; the data source methods do not
 * suspend, so they run on the caller's coroutine context.
 */
package com.telvinor.android.repositories.payment

import com.telvinor.android.repositories.payment.datasource.SelectedPaymentMethodIdDataSource

import javax.inject.Inject

class PaymentRepositoryImpl @Inject constructor(
    private val selectedPaymentMethodIdDataSource: SelectedPaymentMethodIdDataSource
) : PaymentRepository {
    override suspend fun getSelectedPaymentMethodId(): Int? =
        selectedPaymentMethodIdDataSource.getSelectedPaymentMethodId()

    override suspend fun saveSelectedPaymentMethodId(paymentMethodId: Int) =
        selectedPaymentMethodIdDataSource.setSelectedPaymentMethodId(paymentMethodId)
}
