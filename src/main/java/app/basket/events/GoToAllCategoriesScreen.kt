/*
 * DeliveryScreenEvent carrying a list of DisplayCategory; equality compares the list contents.
 */
package app.basket.events

import app.basket.display.DisplayCategory

data class GoToAllCategoriesScreenEvent(
    val displayCategories: List<DisplayCategory>
) : DeliveryScreenEvent()
