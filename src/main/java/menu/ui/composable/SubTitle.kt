/*
 * Wraps subtitle UiText in an inline value class, read back through textRes.
 */
package menu.ui.composable

import app.linkify.UiText

@JvmInline
value class SubTitle(
    val textRes: UiText
)
