/*
 * Wraps the text shown beneath an item list in an inline value class.
 */
package menu.ui.composable

import app.linkify.UiText

@JvmInline
value class ItemsFooter(
    val textRes: UiText
)
