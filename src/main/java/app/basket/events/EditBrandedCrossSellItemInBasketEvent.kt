/*
 * Basket event with the ids, optional variation type, position and complexity flag needed to edit
 * a cross-sell item already in the basket.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.menu.VariationType2

data class EditBrandedCrossSellItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val parentId: String,
    val variationType: VariationType2?,
    val conversationId: String,
    val position: Int,
    val isComplexItem: Boolean,
) : BasketEvent()
