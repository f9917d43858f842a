package app.basket4

import json.JsonName

/**
 * ExpiresAt is kept as the raw JSON string and is never parsed here.
 */
data class BasketTopUp(
    @JsonName("ExpiresAt")
    val expiresAt: String,
    @JsonName("MinimumOrderValue")
    val minimumOrderValue: Double
)
