/*
 * Gson model of a basket read from JSON, holding its identity, restaurant, fulfilment, grouping
 * mode, group summary and top-up details.
 */
package app.basket4

import app.order.GroupingMode
import com.google.gson.annotations.SerializedName

/**
 * Gson skips the Transient fields conversationId and groupNorsaRix, so they never come from or go
 * to JSON and are set only when Kotlin code builds or copies the basket. Nullable fields with null
 * defaults may be left out when constructing it in code.
 */
data class Basket(
    @SerializedName("BasketId") val basketId: String,
    @SerializedName("Currency") val currency: String? = null,
    @SerializedName("SubstitutionPreference") val substitutionPreference: String? = null,
    @SerializedName("CreateDate") val createDate: String?,
    @SerializedName("PreferredFulfilment") val fulfilment: BasketFulfilment? = null,
    @SerializedName("RestaurantSeoName") val restaurantSeoName: String?,
    @SerializedName("RestaurantId") val restaurantId: Long,
    @SerializedName("MenuGroupId") val menuGroupId: String,
    @SerializedName("ServiceType") val serviceType: String,
    @SerializedName("NorsaRix") val norsaRix: NorsaRix,
    @SerializedName("GroupSummary") val groupSummary: GroupSummary? = null,
    @SerializedName("IsOrderable") val isOrderable: Boolean,
    @Transient val conversationId: String = "",
    @Transient val groupNorsaRix: NorsaRix? = null,
    @SerializedName("BasketMode") val basketMode: GroupingMode? = null,
    @SerializedName("SupportsItemLevelNotes") val supportsItemLevelNotes: Boolean,
    @SerializedName("TopUp") val topUp: BasketTopUp? = null
)
