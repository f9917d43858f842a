/*
 * Delivery screen event that bundles item offer flags, a tracking origin and restaurant details.
 */
package app.basket.events

import app.tracking.menu.ItemAction

data class GoToItemSelectorScreenEvent(
    val isComplexItem: Boolean,
    val offerBogof: Boolean,
    val offerBogohp: Boolean,
    val basketActionOriginTracking: ItemAction,
    val restaurantAllergenUrl: String,
    val restaurantPhoneNumber: String,
    val restaurantSeoName: String,
    val conversationId: String? = null,
    val isProductDetailsItem: Boolean,
    val isInvisibleToolbarWorkaroundEnabled: Boolean
) : DeliveryScreenEvent()
