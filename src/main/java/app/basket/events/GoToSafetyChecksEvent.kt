/*
 * A delivery screen event that wraps another basket event together with an alternative delivery
 * type.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.menu.landingpage.DeliveryType

data class GoToSafetyChecksEvent(
    val event: BasketEvent,
    val alternativeDelivery: DeliveryType,
) : DeliveryScreenEvent()
