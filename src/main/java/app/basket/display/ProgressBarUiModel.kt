/*
 * Combines a progress bar state with flags for confetti, price strike-through and visibility.
 */
package app.basket.display

data class ProgressBarUiModel(
    val state: ProgressBarState,
    val shouldShowConfetti: Boolean,
    val shouldShowPriceStrikeThrough: Boolean,
    val shouldShowProgressBar: Boolean,
    val isStateVisible: Boolean,
)
