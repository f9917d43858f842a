/*
 * Wraps a single nullable minimum purchase age read from JSON.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName", "unused")
data class Constraints(
    @SerializedName("MinPurchaseAge")
    var minPurchaseAge: Int?,
)
