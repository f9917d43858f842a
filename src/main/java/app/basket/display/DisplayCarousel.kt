/*
 * A titled carousel of showcase menu items, with a check that it has items.
 */
package app.basket.display

import app.linkify.UiText

data class DisplayCarousel(
    val id: String,
    val title: UiText,
    val dishItems: List<MenuItem2.CatalogItem.MenuShowcaseItem>,
)

fun DisplayCarousel.hasDishItems(): Boolean {
    return dishItems.isNotEmpty()
}
