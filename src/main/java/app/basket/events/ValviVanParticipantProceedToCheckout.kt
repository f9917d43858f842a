package app.basket.events

import app.basket.display.DisplayBasket
import app.basket.event.BasketEvent
import app.basket4.Basket

/**
 * A group order's participant taps to go on to checkout with their part of the basket.
 */
data class ValviVanParticipantProceedToCheckout(
    val basket: Basket,
    val displayBasket: DisplayBasket,
) : BasketEvent()
