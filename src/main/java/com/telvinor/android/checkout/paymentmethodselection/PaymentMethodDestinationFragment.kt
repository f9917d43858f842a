/*
 * Pairs a destination fragment type with the resource ID of a payment method.
 */
package com.telvinor.android.checkout.paymentmethodselection

import androidx.annotation.IdRes

data class PaymentMethodDestinationFragment(
    val type: PaymentMethodDestinationFragmentType,
    @IdRes val paymentMethodId: Int,
)
