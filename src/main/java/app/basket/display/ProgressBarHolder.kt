/*
 * Holds one progress state, starting UNAVAILABLE, and reports it actionable only when AVAILABLE or
 * IN_PROGRESS. updateState maps an incoming ProgressBarState to that state, never to UNAVAILABLE;
 * setState sets it directly.
 */
package app.basket.display

import app.basket.display.ProgressBarState.Completed as ProgressBarCompleted
import app.basket.display.ProgressBarState.InProgress as ProgressBarInProgress

class ProgressBarHolder {

    enum class ProgressState { UNAVAILABLE, AVAILABLE, IN_PROGRESS, COMPLETED }

    private var state: ProgressState = ProgressState.UNAVAILABLE

    fun isActionable() = state == ProgressState.AVAILABLE || state == ProgressState.IN_PROGRESS

    fun setState(state: ProgressState) {
        this.state = state
    }

    fun updateState(state: ProgressBarState?) {
        val value = when (state) {
            is ProgressBarCompleted -> state.toProgressState()
            is ProgressBarInProgress -> ProgressState.IN_PROGRESS
            // Null input yields AVAILABLE, so the holder stays actionable.
            null -> ProgressState.AVAILABLE
        }
        setState(value)
    }

    private fun ProgressBarCompleted.toProgressState(): ProgressState {
        return when (val type = progressBarType) {
            is ProgressBarType.OfferProgress -> {
                // Offer progress completes only once redeemed; otherwise it stays IN_PROGRESS and
                // actionable.
                if (type.isOfferRedeemed) ProgressState.COMPLETED else ProgressState.IN_PROGRESS
            }
            else -> ProgressState.COMPLETED
        }
    }
}
