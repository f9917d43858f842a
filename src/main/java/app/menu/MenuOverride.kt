package app.menu

import com.google.gson.annotations.SerializedName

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
    @SerializedName("OfflineVariationIds")
    val offlineVariationIds: List<String>,
    @SerializedName("OfflineModifierIds")
    val offlineModifierIds: List<String>,
    @SerializedName("DeliveryFees")
    val deliveryFees: DeliveryFees?,
    @SerializedName("DeliveryAdjustment")
    val deliveryAdjustment: DeliveryAdjustment,
    @SerializedName("TempOffline")
    val tempOffline: List<TempOfflineItem>,
    @SerializedName("RestaurantRating")
    val restaurantRating: RestaurantRating,
    @SerializedName("TagDetails")
    val tagDetails: List<TagDetail>,
    @SerializedName("ReorderVariations")
    val reorderVariations: ReorderVariations,
    @SerializedName("RestaurantFees")
    val restaurantFees: RestaurantFees?,
    @SerializedName("PreOrder")
    val preOrder: PreOrder?,
    @Transient
    val conversationId: String
)
