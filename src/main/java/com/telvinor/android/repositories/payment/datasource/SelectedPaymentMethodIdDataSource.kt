/*
 * Declares non-suspending get and set of the selected payment method id.
 */
package com.telvinor.android.repositories.payment.datasource

interface SelectedPaymentMethodIdDataSource {
    fun getSelectedPaymentMethodId(): Int?
    fun setSelectedPaymentMethodId(paymentMethodId: Int)
}
