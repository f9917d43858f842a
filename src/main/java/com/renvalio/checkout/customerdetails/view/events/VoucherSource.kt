/*
 * Describes where a voucher code came from and maps each origin onto the checkout's input type,
 * keeping the code for clicked and delivery-option sources.
 */
package com.renvalio.checkout.customerdetails.view.events

import android.os.Parcelable
import app.checkout.action.CheckoutInput
import kotlinx.parcelize.Parcelize

sealed interface VoucherSource : Parcelable {
    @Parcelize
    data object AutoApply : VoucherSource

    @Parcelize
    data class UserClicked(val code: String) : VoucherSource

    @Parcelize
    data object UserTyped : VoucherSource

    @Parcelize
    data class DeliveryOption(val code: String) : VoucherSource
}

/** The voucher's source in the checkout's own input form. */
fun VoucherSource.toCheckoutInput(): CheckoutInput = when (this) {
    // No else branch is needed because the interface is sealed, so a new subtype will not compile
    // until it is mapped here.
    VoucherSource.AutoApply -> CheckoutInput.AutoApply
    VoucherSource.UserTyped -> CheckoutInput.UserTyped
    is VoucherSource.UserClicked -> CheckoutInput.UserClicked(code)
    is VoucherSource.DeliveryOption -> CheckoutInput.DeliveryOption(code)
}
