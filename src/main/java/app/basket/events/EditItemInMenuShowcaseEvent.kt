/*
 * BasketEvent naming a showcase item to edit by carousel and variation ids, tab, restaurant,
 * complexity flag, position and display origin, with no MenuItem2 attached.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayType
import app.domain.ProductListTab

public data class EditItemInMenuShowcaseEvent(
    val carouselId: String,
    val variationId: String,
    val type: ProductListTab,
    val restaurantId: String,
    val isComplexItem: Boolean,
    val index: Int,
    val menuOriginTracking: DisplayType,
) : BasketEvent()
