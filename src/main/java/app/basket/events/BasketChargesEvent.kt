package app.basket.events

import app.basket.event.BasketEvent
import app.basket4.Basket
import app.menu.MenuOverride

/**
 * The basket's charges row was tapped; the menu opens the charges dialog for this basket.
 */
data class BasketChargesEvent(
    val basket: Basket,
    val menuOverride: MenuOverride,
) : BasketEvent()
