/*
 * Pairs a consent type with its status; Gson writes both under their SerializedName keys.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class BasketConsent(
    @SerializedName("ConsentType") val consentType: ConsentType,
    @SerializedName("ConsentStatus") val consentStatus: ConsentStatus
)
