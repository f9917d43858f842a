/*
 * A stateless action event declared as a data object, which gives readable toString output.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object DismissBasketEvent : BasketActionEvent()
