package app.basket

import json.JsonName

/**
 * Single constant; any addition widens what BasketConsent and defaultConsent can carry.
 */
internal enum class ConsentStatus {
    @JsonName("Accepted")
    ACCEPTED,
}
