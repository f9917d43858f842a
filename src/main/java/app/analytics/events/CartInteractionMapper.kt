/*
 * Flattens one BasketEventInfo into a CartInteraction tracking event by copying seventeen of its
 * properties, each under its own key. Nothing is computed, filtered or defaulted here, so every
 * value is sent exactly as the info object holds it.
 */
package app.analytics.events

import com.privomex.assistant.sdk.clients.assistant.model.BasketEventInfo
import com.renvalio.analytics.events.TrackingEvent

object CartInteractionMapper {

    /**
     * Keys mix camelCase and snake_case, as in menu_version, basketAction and menuItem_id.
     * Renaming any key changes the data sent under that name, so keep them as written; one event
     * is built per info object.
     */
    fun toTrackingEvent(basketEventInfo: BasketEventInfo): TrackingEvent = TrackingEvent.builder("CartInteraction")
            .addData("menu_version", basketEventInfo.menuVersion)
            .addData("basketAction", basketEventInfo.basketAction)
            .addData("basketResponse", basketEventInfo.basketResponse)
            .addData("basketTotal", basketEventInfo.basketTotal)
            .addData("basketMovReached", basketEventInfo.basketMovReached)
            .addData("menuItem_id", basketEventInfo.menuItemId)
            .addData("menuItem_name", basketEventInfo.menuItemName)
            .addData("menuItem_type", basketEventInfo.menuItemType)
            .addData("menuItem_category", basketEventInfo.menuItemCategory)
            .addData("menuItem_quantity", basketEventInfo.menuItemQuantity)
            .addData("menuItem_price", basketEventInfo.menuItemPrice)
            .addData("menuItem_hasDishImage", basketEventInfo.menuItemHasDishImage)
            .addData("api_conversationId", basketEventInfo.apiConversationId)
            .addData("basket_id", basketEventInfo.basketId)
            .addData("offer_id", basketEventInfo.offerId)
            .addData("restaurant_id", basketEventInfo.restaurantId)
            .addData("menu_id", basketEventInfo.menuId)
            .build()
}
