/*
 * Models a countdown display as three states: normal time, final minute and expired. Each state
 * gives the text to show, an optional announcement and whether the final-minute animation plays.
 */
package ui.prompts

import app.linkify.UiText

sealed class TimerState {
    abstract val remainingTime: UiText
    abstract val announcementContentDesc: UiText?
    abstract val withFinalMinuteAnimation: Boolean

    data class NormalTime(
        override val remainingTime: UiText,
        override val announcementContentDesc: UiText? = null,
        override val withFinalMinuteAnimation: Boolean = false,
    ) : TimerState()

    /**
     * Unlike NormalTime, this state turns the animation on by default, though a caller can still
     * pass false.
     */
    data class FinalMinute(
        override val remainingTime: UiText,
        override val announcementContentDesc: UiText? = null,
        override val withFinalMinuteAnimation: Boolean = true,
    ) : TimerState()

    /**
     * Shows "00:00", never announces and never animates, and it calls UiText.fromString on each
     * read of remainingTime.
     */
    data object Expired : TimerState() {
        override val remainingTime: UiText
            get() = UiText.fromString("00:00")
        override val announcementContentDesc = null
        override val withFinalMinuteAnimation = false
    }
}
