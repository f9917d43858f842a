/*
 * Delivery screen event for back navigation; as a plain class, each instance is equal only to
 * itself.
 */
package app.basket.events

class NavigateBackEvent : DeliveryScreenEvent()
