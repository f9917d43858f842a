/*
 * Consent wording held by DomainMembership; its link may be null.
 */
package api.error

data class DomainConsentStatement(
    val consentText: String,
    val consentTextLink: String?
)
