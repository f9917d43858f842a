package app.basket.events

import app.basket.display.DisplayBasket
import app.basket.event.BasketEvent
import app.basket4.Basket

/**
 * The group order's organiser taps to go on to checkout with the group basket.
 */
data class ValviVanProceedToCheckoutEvent(
    val basket: Basket,
    val displayBasket: DisplayBasket,
) : BasketEvent()
