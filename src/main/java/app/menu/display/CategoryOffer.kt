package app.menu.display

import app.linkify.UiText

/**
 * View model for category offer.

 * @property offerText The offer text, formatted with translation resources,
 *                    ready for immediate display in the UI
 * @property isExclusive Whether a special badge should be applied
 */
data class CategoryOffer(
    val offerText: UiText,
    val isExclusive: Boolean
)
