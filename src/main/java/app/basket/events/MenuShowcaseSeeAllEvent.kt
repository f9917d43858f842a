/*
 * Basket event for showcase see-all, carrying a DisplayOrigin as its screenNavigationAction.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayOrigin

data class MenuShowcaseSeeAllEvent(val screenNavigationAction: DisplayOrigin) : BasketEvent()
