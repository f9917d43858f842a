/*
 * Holds one basket row's display data: the item, its position, title, price text, quantity,
 * lastInGroup flag and a click callback.
 */
package app.basket9

import app.basket.display.MenuItem2.BasketItem
import app.linkify.UiText

data class ProductInBasketUiModel(
    val basketItem: BasketItem,
    val position: Int,
    val title: UiText,
    val price: String,
    val quantity: Int,
    val lastInGroup: Boolean,
    val clickListener: (BasketItem, position: Int) -> Unit
)
