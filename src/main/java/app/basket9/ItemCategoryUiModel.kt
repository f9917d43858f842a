/*
 * Immutable display record for one item category row, carrying its counts, visibility flags and a
 * click callback that receives the category.
 */
package app.basket9

import app.basket.display.DisplayCategory
import app.linkify.UiText

data class ItemCategoryUiModel(
    val category: DisplayCategory,
    val title: UiText,
    val preview: String,
    val quantity: Int,
    val showQuantity: Boolean,
    val showOffer: Boolean,
    val showExclusiveOffer: Boolean,
    val isFirstCategory: Boolean,
    val clickListener: DisplayCategory.() -> Unit
)
