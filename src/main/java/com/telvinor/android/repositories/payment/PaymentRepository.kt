/*
 * Declares suspending read and write of the selected payment method id.
 */
package com.telvinor.android.repositories.payment

interface PaymentRepository {
    suspend fun getSelectedPaymentMethodId(): Int?
    suspend fun saveSelectedPaymentMethodId(paymentMethodId: Int)
}
