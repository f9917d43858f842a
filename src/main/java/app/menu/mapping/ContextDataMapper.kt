package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import app.basket4.Basket
import app.context.ComponentContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.ProductContextData
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.snowplow2.BasketItemNoteEventData
import app.tracking.menu.ItemAction

@StabilityInferred(parameters = 1)
class ContextDataMapper(
    private val partnerContextDataMapper: MenuContextDataMapper,
    private val basketContextDataMapper: BasketContextDataMapper,
) {
    /**
     * Builds every context for a basket item note event. Price and quantity pass through and may
     * be null.
     */
    fun buildMenuContext(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        basket: Basket,
        itemId: String,
        itemPrice: Double?,
        itemQuantity: Int?,  
        originTracking: ItemAction,
    ): BasketItemNoteEventData {
        val partnerContextData = partnerContextDataMapper.toPartnerContextData(
            domainMenu = domainMenu,
            menuOverride = menuOverride,
        )

        val menuContextData = MenuContextData(
            menuGroupId = domainMenu.menuGroupId
        )

        val basketContextData = basketContextDataMapper.buildBasketContext(basket = basket)

        // Uses the same serviceType that the partner context uses to choose which menu status to
        // report.
        val fulfillmentContextData = FulfillmentContextData(fulfillmentType = domainMenu.serviceType)

        val componentContextData = ComponentContextData(
            id = originTracking,
        )

        // Product volume and size are always null for this event.
        val productContextData = ProductContextData(
            id = itemId,
            price = itemPrice,
            quantity = itemQuantity,
            volume = null,
            size = null,
        )

        // Arguments are positional, so their order must follow the BasketItemNoteEventData
        // constructor: partner, menu, product, basket, fulfillment, component.
        return BasketItemNoteEventData(
            partnerContextData,
            menuContextData,
            productContextData,
            basketContextData,
            fulfillmentContextData,
            componentContextData,
        )
    }
}
