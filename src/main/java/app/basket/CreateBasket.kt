/*
 * Gson body that creates a basket for one menu group and service type, which may come pre-filled
 * with products and deals.
 */
package app.basket

import app.order.GroupingMode
import app.order.OrderDetails
import com.google.gson.annotations.SerializedName

/**
 * restaurantSeoName, products and deals may be null, but orderDetails, basketMode and consents
 * must be given; defaultConsent() builds a BasketConsent that fits the consents list.
 */
data class CreateBasket(
    @SerializedName("RestaurantSeoName")
    val restaurantSeoName: String?,
    @SerializedName("MenuGroupId")
    val menuGroupId: String,
    @SerializedName("ServiceType")
    val serviceType: String,
    @SerializedName("Products")
    val products: List<AddProduct>?,
    @SerializedName("Deals")
    val deals: List<AddDeal>?,
    @SerializedName("OrderDetails")
    val orderDetails: OrderDetails,
    @SerializedName("BasketMode")
    val basketMode: GroupingMode,
    @SerializedName("Consents")
    val consents: List<BasketConsent>
)
