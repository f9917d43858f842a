/*
 * Describes a footer with a required primary button and an optional secondary button that defaults
 * to null.
 */
package menu.ui.composable

import app.linkify.UiText

data class Footer(
    val primaryButton: Button,
    val secondaryButton: Button? = null
) {
    @JvmInline
    value class Button(val contentRes: UiText)
}
