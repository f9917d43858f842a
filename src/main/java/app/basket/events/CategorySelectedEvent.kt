/*
 * Basket event whose only payload is the DisplayOrigin of a category selection.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayOrigin

data class CategorySelectedEvent(val screenNavigationAction: DisplayOrigin) : BasketEvent()
