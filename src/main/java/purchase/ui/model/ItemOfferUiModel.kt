/*
 * One offer line for an item, with its text, value and display flags.
 */
package purchase.ui.model

import app.linkify.UiText

data class ItemOfferUiModel(
        val text: UiText,
        val value: String,
        val showExclusiveOfferIcon: Boolean,
        val showStrikethroughPrice: Boolean
)
