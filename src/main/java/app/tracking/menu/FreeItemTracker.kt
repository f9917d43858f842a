/*
 * Logs a "CartInteraction" event with the "add_promotion" action when a promotional free item is
 * added to the basket. The first selected free item supplies the product id, name, quantity and
 * complexity flag. PromotionEligibility decides the dish-image flag. When no item is selected, a
 * reduced event is sent that carries only menu, basket and offer fields.
 */
package app.tracking.menu

import app.basket4.Basket
import app.freeitem.FreeItemDomain
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

class FreeItemTracker(
    private val eventLogger: EventLogger,
    private val hasDishImageForTracking: PromotionEligibility
) {

    fun trackFreeItemAdded(
        freeItems: List<FreeItemDomain.FreeItem>,
        menuVersion: String,
        offerId: String,
        basket: Basket?,
        response: String
    ) {
        // Only the first selected item is reported, even if several are selected.
        val itemAdded = freeItems.firstOrNull { it.isSelected }
        if (itemAdded != null) {
            // hasDishImage takes the full list size, so with two free items it is false even when
            // the selected one has images.
            eventLogger.logEvent(
                cartInteractionEvent(
                    menuVersion = menuVersion,
                    basket = basket,
                    productId = itemAdded.id,
                    productName = itemAdded.domainItemName,
                    price = productBasketPrice(itemAdded.id, false, basket),
                    quantity = itemAdded.quantity,
                    action = "add_promotion",
                    response = response,
                    isComplex = itemAdded.isComplex,
                    isDeal = false,
                    hasDishImage = hasDishImageForTracking.isEligible(freeItems.size, itemAdded)
                ).addData("offer_id", offerId).build()
            )
        } else {
            // No selected free item: fall back to a plain cart interaction event
            buildCartInteractionEvent(menuVersion, basket, "add_promotion", response, offerId = offerId).also {
                eventLogger.logEvent(it.build())
            }
        }
    }

    /**
     * A null basket yields empty strings for basket_id and api_conversationId. The category
     * defaults to "" because the fallback call passes none.
     */
    private fun buildCartInteractionEvent(
        menuVersion: String,
        basket: Basket?,
        action: String,
        response: String,
        category: String = "",
        offerId: String
    ): TrackingEvent.Builder {
        // api_name is fixed, and the event carries no product fields.
        return TrackingEvent.builder("CartInteraction")
            .addData("menu_version", menuVersion)
            .addData("basketAction", action)
            .addData("basketResponse", response)
            .addData("basket_id", basket?.basketId.orEmpty())
            .addData("menuItem_category", category)
            .addData("api_conversationId", basket?.conversationId.orEmpty())
            .addData("api_name", "globalbasketorchestrator")
            .addData("offer_id", offerId)
    }
}
