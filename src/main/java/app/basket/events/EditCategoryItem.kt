/*
 * Basket action that carries the item actions used to edit a category item.
 */
package app.basket.events

import app.basket.display.DisplayPlaceholder

data class EditCategoryItem(
    val itemActions: DisplayPlaceholder,
) : BasketActionEvent()
