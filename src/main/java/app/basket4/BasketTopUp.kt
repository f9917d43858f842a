package app.basket4

import com.google.gson.annotations.SerializedName as JsonName

/**
 * ExpiresAt is kept as the raw JSON string and is never parsed here.
 */
data class BasketTopUp(
    @JsonName("ExpiresAt")
    val expiresAt: String,
    @JsonName("MinimumOrderValue")
    val minimumOrderValue: Double
)
