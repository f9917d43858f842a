package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both enums have one constant, so only one consent value can exist.
 */
data class BasketConsent(
    @JsonName("ConsentType") val consentType: ConsentType,
    @JsonName("ConsentStatus") val consentStatus: ConsentStatus
)
