package app.basket.events

import androidx.compose.material.SnackbarDuration
import app.linkify.UiText

/**
 * Sealed; defaults mean no text, no action, Short duration, no-op click.
 */
public sealed class SnackbarEvent(
    public open val message: UiText? = null,
    public open val actionLabel: UiText? = null,
    public open val duration: SnackbarDuration = SnackbarDuration.Short,
    public open val click: () -> Unit = {},
)

/**
 * asks the item selector to put its buttons back in the sheet's container (its
 * snack-bar handlers read it).
 */
data object ReattachButtons : SnackbarEvent()
