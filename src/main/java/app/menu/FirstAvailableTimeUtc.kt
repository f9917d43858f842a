/*
 * Earliest delivery and collection times as raw strings; either may be null.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class FirstAvailableTimeUtc(
    @SerializedName("Delivery")
    val delivery: String? = null,
    @SerializedName("Collection")
    val collection: String? = null
)
