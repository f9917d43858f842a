package app.basket.events

import app.basket.display.DisplayBasket
import app.basket4.Basket
import app.domain.DomainMenu
import app.menu.MenuOverride

/**
 * Opens the basket's fees and charges dialog.
 */
data class OpenChargesDialogEvent(
    val intent: NavigationIntent,
    val basket: Basket,
    val displayBasket: DisplayBasket,
    val domainMenu: DomainMenu,
    val menuOverride: MenuOverride,
) : DeliveryScreenEvent()
