/*
 * Pairs a list item's text with an integer icon resource.
 */
package ui.prompts

import app.linkify.UiText

data class TopUpDetailsListItem(
    val text: UiText,
    val iconRes: Int,
)
