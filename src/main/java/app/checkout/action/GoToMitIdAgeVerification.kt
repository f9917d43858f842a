/*
 * NavigationEvent wrapping an AgeVerificationTrackingData value taken from the ageverification
 * package.
 */
package app.checkout.action

import ageverification.AgeVerificationTrackingData

internal data class GoToMitIdAgeVerification(
    val ageVerificationTrackingData: AgeVerificationTrackingData
) : NavigationEvent()
