/*
 * Maps each CheckoutInput subtype to the string name sent for it, so that UserClicked becomes
 * "voucherList" and UserTyped becomes "manual".
 */
package app.delivery.fulfillment

import app.checkout.action.CheckoutInput

fun CheckoutInput.toApiName(): String =
    when (this) {
        is CheckoutInput.AutoApply -> "autoApply"
        is CheckoutInput.UserClicked -> "voucherList"
        is CheckoutInput.UserTyped -> "manual"
        is CheckoutInput.DeliveryOption -> "deliveryOption"
    }
