/*
 * Stateless basket action, one shared instance, for clearing the group order basket.
 */
package app.basket.events

data object ClearGroupOrderBasketEvent : BasketActionEvent()
