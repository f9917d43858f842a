/*
 * Holds one ordered menu item's display values: quantity, name, preformatted price strings,
 * optional sub-items and accessories, and notes.
 */
package app.ordering.uimodel

import kotlinx.collections.immutable.ImmutableList

data class MenuItemUiModel(
    val quantity: Int,
    val name: String,
    val unitPrice: String,
    val total: String,
    val totalWithSubItems: String,
    val subItems: ImmutableList<MenuSubItemUiModel>?,
    val accessories: ImmutableList<MenuSubItemUiModel>?,
    val itemNotes: String?,
)
