/*
 * Membership terms nested in a delivery option, including availability, minimum order value and
 * benefit texts.
 */
package api.error

/**
 * Code, duration, unavailable reasons and consent statement may be null; benefitTexts is always a
 * list.
 */
data class DomainMembership(
    val id: String,
    val available: Boolean,
    val termsConditionsLink: String,
    val code: String?,
    val minOrderValue: Int,
    val duration: String?,
    val unavailableReasons: List<DomainUnavailableReason>?,
    val consentStatement: DomainConsentStatement?,
    val benefitTexts: List<String>
)
