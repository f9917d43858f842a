package app.basket.events

import app.basket.display.DisplayBasket
import app.basket4.Basket

/**
 * The group order's organiser goes on from the basket to checkout.
 */
data class GoToCheckoutEvent(
    val intent: NavigationIntent,
    val basket: Basket,
    val displayBasket: DisplayBasket,
    val requirement: CheckoutRequirement,
) : DeliveryScreenEvent()
