/*
 * Stateless item event for a dismissal, shared as a single object instance.
 */
package app.basket.events

object ItemDismissedEvent : BasketItemEvent()
