package app.basket

import app.order.GroupingMode
import app.order.OrderDetails
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Products and Deals may be null, but Consents may not; pass an empty list when there are none.
 */
data class CreateBasket(
    @JsonName("RestaurantSeoName")
    val restaurantSeoName: String?,
    @JsonName("MenuGroupId")
    val menuGroupId: String,
    @JsonName("ServiceType")
    val serviceType: String,
    @JsonName("Products")
    val products: List<AddProduct>?,
    @JsonName("Deals")
    val deals: List<AddDeal>?,
    @JsonName("OrderDetails")
    val orderDetails: OrderDetails,
    @JsonName("BasketMode")
    val basketMode: GroupingMode,
    @JsonName("Consents")
    val consents: List<BasketConsent>
)
