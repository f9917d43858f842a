/*
 * Extension functions on Int payment method ids decide whether an id can be used for an OrderMode,
 * whether it opens in custom tabs, and whether it counts as an online payment. Each function
 * compares the id against the PaymentMethod constants. Ids outside those constants are reported as
 * unsupported and not online, but they still pass the custom-tab check, because that check
 * excludes only PayPal. JvmName fixes the Java-facing class name.
 */
@file:JvmName("PaymentMethodKt")

package com.telvinor.android.domain.paymentmethod

import com.privomex.legacy.takeaway.prefs.OrderMode

/**
 * Returns true if the payment method can be used with the given OrderMode. The home payment methods are only
 * available for Delivery.
 */
@Suppress("LongMethod", "ComplexMethod")
fun Int.isPaymentMethodSupported(orderMode: OrderMode): Boolean {
    // Only the three home methods depend on orderMode; every other listed id returns true in any
    // mode.
    when (this) {
        PaymentMethod.PAYMENT_CASH,
        PaymentMethod.PAYMENT_CREDITCARD,
        PaymentMethod.PAYMENT_MEAL_VOUCHER,
        PaymentMethod.PAYMENT_VOUCHER -> return true
        // Only DELIVERY gives true; PICKUP and any other mode give false.
        PaymentMethod.PAYMENT_BANCONTACT_HOME -> {
            return when (orderMode) {
                OrderMode.DELIVERY -> true
                else -> false
            }
        }
        PaymentMethod.PAYMENT_DOT_PAY,
        PaymentMethod.PAYMENT_PAYPAL,
        PaymentMethod.PAYMENT_KLARNA,
        PaymentMethod.PAYMENT_BANCONTACT,
        PaymentMethod.PAYMENT_CHEQUE,
        PaymentMethod.PAYMENT_IDEAL -> return true
        PaymentMethod.PAYMENT_POST_FINANCE,
        PaymentMethod.PAYMENT_PAYU,
        PaymentMethod.PAYMENT_TAKEAWAY_PAY,
        PaymentMethod.PAYMENT_SODEXO -> return true
        PaymentMethod.PAYMENT_GOOGLE_PAY -> return true
        // The explicit PICKUP branch gives the same result as the else branch.
        PaymentMethod.PAYMENT_PIN_HOME -> {
            return when (orderMode) {
                OrderMode.DELIVERY -> true
                OrderMode.PICKUP -> false
                else -> false
            }
        }
        PaymentMethod.PAYMENT_CC_HOME -> {
            return when (orderMode) {
                OrderMode.DELIVERY -> true
                OrderMode.PICKUP -> false
                else -> false
            }
        }
    }
    // Ids with no branch, such as 5, end up here and are unsupported.
    return false
}

/**
 * This is true for every id except 18, including ids that are not payment method constants.
 */
fun Int.doesPaymentMethodSupportCustomTabs() = this != PaymentMethod.PAYMENT_PAYPAL

/**
 * Eleven ids count as online. Cash, cheque, meal voucher, DOT_PAY and the three home methods do
 * not.
 */
@Suppress("ComplexCondition")
fun Int.isOnlinePayment() =
    this == PaymentMethod.PAYMENT_IDEAL || this == PaymentMethod.PAYMENT_PAYPAL || this == PaymentMethod.PAYMENT_CREDITCARD ||
            this == PaymentMethod.PAYMENT_BANCONTACT || this == PaymentMethod.PAYMENT_KLARNA || this == PaymentMethod.PAYMENT_POST_FINANCE ||
            this == PaymentMethod.PAYMENT_GOOGLE_PAY || this == PaymentMethod.PAYMENT_PAYU || this == PaymentMethod.PAYMENT_TAKEAWAY_PAY ||
            this == PaymentMethod.PAYMENT_VOUCHER || this == PaymentMethod.PAYMENT_SODEXO
