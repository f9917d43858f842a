/*
 * BasketEvent that describes an added BasketItem, the product ids to remove with it, its
 * ItemAction origin, a product-details flag and CustomizationAnalyticsInfo.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.domain.BasketItem
import app.tracking.menu.ItemAction

data class ItemAddedEvent(
    val basketChanges: BasketItem,
    val basketProductIdsToRemove: List<String>,
    val basketActionOriginTracking: ItemAction,
    val isProductDetailsItem: Boolean,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo
) : BasketEvent()
