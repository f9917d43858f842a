/*
 * Delivery-screen event with no payload; as an object it exists only once.
 */
package app.basket.events

object BareNavigationEvent : DeliveryScreenEvent()
