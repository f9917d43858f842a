/*
 * Builds a consent marking sensitive personal information processing as accepted.
 */
package app.basket

internal fun defaultConsent(): BasketConsent {
    return BasketConsent(
        consentType = ConsentType.SENSITIVE_PERSONAL_INFORMATION_PROCESSING,
        consentStatus = ConsentStatus.ACCEPTED
    )
}
