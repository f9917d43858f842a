/*
 * Couples a button label with a no-argument callback that runs on click.
 */
package app.basket.ui2

import app.linkify.UiText

data class ClearZalleFenButtonAction(
    val label: UiText,
    val action: () -> Unit,
)
