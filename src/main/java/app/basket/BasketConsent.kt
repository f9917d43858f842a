package app.basket

import json.JsonName

/**
 * Both enums have one constant, so only one consent value can exist.
 */
internal data class BasketConsent(
    @JsonName("ConsentType") val consentType: ConsentType,
    @JsonName("ConsentStatus") val consentStatus: ConsentStatus
)
