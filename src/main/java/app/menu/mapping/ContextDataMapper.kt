/*
 * Assembles the analytics event data for a note on a basket item. buildMenuContext gets the
 * partner context and basket context from the two injected mappers. It builds the menu,
 * fulfillment, component and product contexts directly from the menu and item arguments. It then
 * passes all six parts to the event constructor. The fulfillment service type and the partner's
 * service type both come from domainMenu.serviceType.
 */
package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import app.basket4.Basket
import app.context.ComponentContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.ProductContextData
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.snowplow2.SnowplowBasketItemNoteEventData
import app.tracking.menu.ItemAction

@StabilityInferred(parameters = 1)
class ContextDataMapper(
    private val partnerContextDataMapper: MenuContextDataMapper,
    private val basketContextDataMapper: BasketContextDataMapper,
) {
    /**
     * itemPrice and itemQuantity may be null and go into the product context unchanged; itemId
     * fills the variation id rather than a product id.
     */
    fun buildMenuContext(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        basket: Basket,
        itemId: String,
        itemPrice: Double?,
        itemQuantity: Int?,  
        originTracking: ItemAction,
    ): SnowplowBasketItemNoteEventData {
        // A null override is passed on unchanged; the partner mapper decides what minimum order
        // value and offline services it implies.
        val partnerContextData = partnerContextDataMapper.toPartnerContextData(
            domainMenu = domainMenu,
            menuOverride = menuOverride,
        )

        val menuContextData = MenuContextData(
            menuGroupId = domainMenu.menuGroupId
        )

        val basketContextData = basketContextDataMapper.toBasketContextData(basket = basket)

        val fulfillmentContextData = FulfillmentContextData(serviceType = domainMenu.serviceType)

        // The item action that started the note is recorded as the component id.
        val componentContextData = ComponentContextData(
            id = originTracking,
        )

        // Product position and attribute are always null for this event.
        val productContextData = ProductContextData(
            variationId = itemId,
            price = itemPrice,
            quantity = itemQuantity,
            position = null,
            productAttribute = null,
        )

        // Arguments are positional, so their order must follow the SnowplowBasketItemNoteEventData
        // constructor: partner, menu, product, basket, fulfillment, component.
        return SnowplowBasketItemNoteEventData(
            partnerContextData,
            menuContextData,
            productContextData,
            basketContextData,
            fulfillmentContextData,
            componentContextData,
        )
    }
}
