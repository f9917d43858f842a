/*
 * Gson model saying whether an order is wanted ASAP or at a set time.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class PreferredFulfilment(
    @field:SerializedName("scheduledTime") val scheduledTime: String?,
    @field:SerializedName("isAsap") val isAsap: Boolean,
)
