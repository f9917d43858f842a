/*
 * Gson model of an order's location plus an optional preferred fulfilment choice.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class OrderDetails(
    @field:SerializedName("Location")
    val location: Location,
    @field:SerializedName("preferredFulfilment")
    val preferredFulfilment: PreferredFulfilment?,
)
