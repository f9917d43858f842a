/*
 * Allows the in-app review prompt only for order confirmations on devices where Google services
 * are available.
 */
package app.prompt

import services.availability.MobileServicesChecker

class RateAppTriggerCalculator(
    private val mobileServicesChecker: MobileServicesChecker,
) {
    fun isRateAppEligible(isOrderConfirmation: Boolean): Boolean = isOrderConfirmation && mobileServicesChecker.isGoogleServicesAvailable
}
