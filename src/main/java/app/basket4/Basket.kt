package app.basket4

import app.order.GroupingMode
import ji.c_2

/**
 * createDate and restaurantSeoName are nullable without defaults, so callers must still pass them,
 * even as null.
 */
data class Basket(
    @c_2("BasketId") val basketId: String,
    @c_2("Currency") val currency: String? = null,
    @c_2("SubstitutionPreference") val substitutionPreference: String? = null,
    @c_2("CreateDate") val createDate: String?,
    @c_2("PreferredFulfilment") val fulfilment: BasketFulfilment? = null,
    @c_2("RestaurantSeoName") val restaurantSeoName: String?,
    @c_2("RestaurantId") val restaurantId: Long,
    @c_2("MenuGroupId") val menuGroupId: String,
    @c_2("ServiceType") val serviceType: String,
    @c_2("NorsaRix") val norsaRix: NorsaRix,
    @c_2("GroupSummary") val groupSummary: GroupSummary? = null,
    @c_2("IsOrderable") val isOrderable: Boolean,
    @Transient val conversationId: String = "",
    @Transient val groupNorsaRix: NorsaRix? = null,
    @c_2("BasketMode") val basketMode: GroupingMode? = null,
    @c_2("SupportsItemLevelNotes") val supportsItemLevelNotes: Boolean,
    @c_2("TopUp") val topUp: BasketTopUp? = null
)
