/*
 * Holds checkout overview values and the prepared text for the checkout button.
 */
package com.telvinor.android.checkout.overview

import java.math.BigDecimal

data class OrderDetailsUiModel(
    val basketItemCount: Int,
    val orderTotal: BigDecimal,
    val paymentMethodId: Int?,
    val checkoutButtonText: CharSequence
)
