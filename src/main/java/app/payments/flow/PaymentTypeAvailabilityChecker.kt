/*
 * Gates payment types on what the device offers. Google Pay needs Google services, and both PayPal
 * types are hidden under a debug brand override.
 */
package app.payments.flow

import app.payment3.PaymentMethodItem.PaymentType
import services.availability.MobileServicesChecker

/**
 * Checks whether a specific payment type is available in the current environment.
 */
class PaymentTypeAvailabilityChecker(
    private val mobileServicesChecker: MobileServicesChecker,
) {
    /**
     * Any type string not listed, including unknown ones, falls through to true.
     */
    fun isAvailable(paymentType: String): Boolean {
        return when (paymentType) {
            PaymentType.GOOGLE_PAY.value -> mobileServicesChecker.isGoogleServicesAvailable
            PaymentType.PAYPAL_BRAINTREE.value -> !mobileServicesChecker.isDebugBrandOverride
            PaymentType.PAYPAL.value -> !mobileServicesChecker.isDebugBrandOverride
            else -> true
        }
    }
}
