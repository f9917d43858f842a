/*
 * Declares the payload-free RetryEvent and RetryEvent2, a BasketEvent whose flag says whether to
 * refresh the menu.
 */
package app.basket.events


import app.basket.event.BasketEvent
public object RetryEvent : BasketItemEvent()

data class RetryEvent2(
    val refreshMenu: Boolean
) : BasketEvent()
