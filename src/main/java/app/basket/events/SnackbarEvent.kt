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
