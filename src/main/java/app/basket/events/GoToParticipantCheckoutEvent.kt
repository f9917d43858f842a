package app.basket.events

import app.basket.display.DisplayBasket
import app.basket4.Basket

/**
 * A group order's participant goes on from the basket to the participant's checkout.
 */
data class GoToParticipantCheckoutEvent(
    val intent: NavigationIntent,
    val basket: Basket,
    val displayBasket: DisplayBasket,
    val requirement: CheckoutRequirement,
) : DeliveryScreenEvent()
