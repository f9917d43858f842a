/*
 * One offer line for a basket item, with two display flags.
 */
package app.basket2

import app.linkify.UiText

data class ItemOfferUiModel(
    val text: UiText,
    val value: String,
    val showExclusiveOfferIcon: Boolean,
    val showStrikethroughPrice: Boolean,
)
