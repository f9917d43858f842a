/*
 * Payload-free DeliveryScreenEvent singleton, visible only inside its own module.
 */
package app.basket.events

internal object ClearBasketEvent : DeliveryScreenEvent()
