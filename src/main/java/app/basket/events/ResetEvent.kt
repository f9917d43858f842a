/*
 * Delivery screen reset event, shared as a single stateless object.
 */
package app.basket.events

object ResetEvent : DeliveryScreenEvent()
