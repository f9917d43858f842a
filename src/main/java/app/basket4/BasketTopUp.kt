/*
 * Gson maps the ExpiresAt and MinimumOrderValue JSON keys onto these two read-only fields.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class BasketTopUp(
    @SerializedName("ExpiresAt")
    val expiresAt: String,
    @SerializedName("MinimumOrderValue")
    val minimumOrderValue: Double
)
