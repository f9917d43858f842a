/*
 * Wraps a DisplayPlaceholder of item actions for editing a search item.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayPlaceholder

data class EditSearchItem(val itemActions: DisplayPlaceholder) : BasketEvent()
