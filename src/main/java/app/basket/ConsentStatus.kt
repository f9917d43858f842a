package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Single constant; any addition widens what BasketConsent and defaultConsent can carry.
 */
enum class ConsentStatus {
    @JsonName("Accepted")
    ACCEPTED,
}
