/*
 * Singleton delivery screen event with no payload, compared by identity.
 */
package app.basket.events

object ScreenClosedDeliveryEvent : DeliveryScreenEvent()
