/*
 * Basket action that carries the restaurant, product and parent ids, an optional variation type,
 * the conversation id and the complex flag for editing a cross-sell item.
 */
package app.basket.events

import app.menu.VariationType

data class EditCrossSellItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val parentId: String,
    val variationType: VariationType?,
    val conversationId: String,
    val isComplexItem: Boolean,
) : BasketActionEvent()
