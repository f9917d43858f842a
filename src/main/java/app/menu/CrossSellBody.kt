package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * restaurantId is a String here but an Int in CrossSell. The key productids is all lowercase.
 */
data class CrossSellBody(
        @JsonName("restaurantId")
        val restaurantId: String,
        @JsonName("productids")
        val productIds: List<String>,
        @JsonName("OrderRequestDetails")
        val orderRequestDetails: OrderRequestDetails
)
