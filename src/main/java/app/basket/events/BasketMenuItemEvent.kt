package app.basket.events

import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketItem
import app.domain.DomainMenu
import app.menu.MenuOverride

/**
 * A basket line was tapped: opens that item on the menu with the basket it belongs to.
 */
data class BasketMenuItemEvent(
    val intent: NavigationIntent,
    val menuItem: DisplayBasketItem,
    val domainMenu: DomainMenu,
    val menuOverride: MenuOverride,
    val displayBasket: DisplayBasket,
) : DeliveryScreenEvent()
