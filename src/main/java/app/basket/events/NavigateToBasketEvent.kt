/*
 * A single delivery screen event instance with no payload; as a plain object, its equality is by
 * identity.
 */
package app.basket.events

object NavigateToBasketEvent : DeliveryScreenEvent()
