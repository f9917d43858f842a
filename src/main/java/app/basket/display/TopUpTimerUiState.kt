/*
 * Pairs a timer's UI state with a flag for whether it should animate in.
 */
package app.basket.display

import ui.prompts.TimerState

data class TopUpTimerState(
    val timerUiModel: TimerState,
    val withEntranceAnimation: Boolean
)
