/*
 * Pairs a string restaurant id with product ids under the lowercase productids key and the order
 * details. CrossSell reads restaurantId as an Int instead.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class CrossSellBody(
        @SerializedName("restaurantId")
        val restaurantId: String,
        @SerializedName("productids")
        val productIds: List<String>,
        @SerializedName("OrderRequestDetails")
        val orderRequestDetails: OrderRequestDetails
)
