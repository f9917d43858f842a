package app.menu

import ji.c_2

/**
 * Represents menu or restaurant-specific overrides and additional settings.
 *
 * @property offlineVariationIds List of variation IDs that are offline.
 * @property offlineModifierIds List of modifier IDs that are offline.
 * @property deliveryFees Current delivery fee settings.
 * @property deliveryAdjustment Delivery adjustment.
 * @property tempOffline List of temporarily offline items.
 * @property restaurantRating The rating of the restaurant.
 * @property tagDetails List of tags that apply to the restaurant.
 * @property reorderVariations Reorder variations.
 * @property restaurantFees Restaurant's fee structure, if any.
 * @property preOrder Pre-order information, if any.
 * @property conversationId The conversation ID; not serialized.
 */
data class MenuOverride(
    @c_2("OfflineVariationIds")
    val offlineVariationIds: List<String>,
    @c_2("OfflineModifierIds")
    val offlineModifierIds: List<String>,
    @c_2("DeliveryFees")
    val deliveryFees: DeliveryFees?,
    @c_2("DeliveryAdjustment")
    val deliveryAdjustment: DeliveryAdjustment,
    @c_2("TempOffline")
    val tempOffline: List<TempOfflineItem>,
    @c_2("RestaurantRating")
    val restaurantRating: RestaurantRating,
    @c_2("TagDetails")
    val tagDetails: List<TagDetail>,
    @c_2("ReorderVariations")
    val reorderVariations: ReorderVariations,
    @c_2("RestaurantFees")
    val restaurantFees: RestaurantFees?,
    @c_2("PreOrder")
    val preOrder: PreOrder?,
    @Transient
    val conversationId: String
)
