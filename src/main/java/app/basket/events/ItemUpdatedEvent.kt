/*
 * Basket action for an updated item: the BasketItem changes, imported as BasketChanges, plus the
 * product id and name, the complex, deal and product details flags, the tracking origin and the
 * customization analytics.
 */
package app.basket.events

import app.domain.BasketItem as BasketChanges
import app.tracking.menu.ItemAction

data class ItemUpdatedEvent(
    val basketChanges: BasketChanges,
    val productId: String,
    val productName: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val basketActionOriginTracking: ItemAction,
    val isProductDetailsItem: Boolean,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo,
) : BasketActionEvent()
