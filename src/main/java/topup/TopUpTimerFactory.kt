/*
 * Builds the countdown timer state for the top-up header, or returns null when the timer is
 * hidden.
 */
package topup

import androidx.compose.runtime.internal.StabilityInferred
import app.linkify.UiText
import ui.prompts.TimerState

@StabilityInferred(parameters = 1)
class TopUpTimerFactory {
    fun createTimerModel(
        remainingSeconds: Long,
        shouldShowTimer: Boolean,
        formattedRemainingTime: UiText,
        announcementContentDescription: UiText,
    ): TimerState? {
        if (!shouldShowTimer) return null
        val announcement = announcementForTenMinutes(remainingSeconds, announcementContentDescription)
        return TimerState.NormalTime(
            remainingTime = formattedRemainingTime,
            announcementContentDesc = announcement,
            withFinalMinuteAnimation = false,
        )
    }

    /**
     * Announces only when exactly 600 seconds remain; 599 or 601 give null, so the description is
     * attached on a single tick.
     */
    private fun announcementForTenMinutes(remainingSeconds: Long, contentDescription: UiText): UiText? {
        return if (remainingSeconds == 600L) {
            contentDescription
        } else {
            null
        }
    }
}
