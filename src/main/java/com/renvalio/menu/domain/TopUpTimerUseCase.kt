/*
 * Turns a stream of expiry timestamp strings into a stream of countdown states. Each distinct
 * string cancels the previous countdown through flatMapLatest and starts a new one, which parses
 * the string and subtracts the current time. With the display feature on, it emits one formatted
 * state per second and then Expired; with it off, it emits only null. The optional callback runs
 * when the countdown reaches its end.
 */
package com.renvalio.menu.domain

import app.datetime2.DateParser
import app.datetime2.TimeProvider2
import app.features.TopUpTimerFeature
import app.linkify.UiText
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import ui.prompts.TimerState

private const val REFRESH_INTERVAL_MILLIS = 1000L

class TopUpTimerUseCase(
    private val topUpTimerDisplayFeature: TopUpTimerFeature,
    private val timeProvider: TimeProvider2,
) {

    /**
     * A repeated identical string does not restart a running countdown.
     */
    operator fun invoke(
        topUpFlow: Flow<String?>,
        onExpiredTimer: (() -> Unit)? = null,
    ): Flow<TimerState?> =
        topUpFlow
            .distinctUntilChanged()
            .flatMapLatest { topUp ->
                processTopUp(topUp, onExpiredTimer)
            }

    private fun processTopUp(
        topUp: String?,
        onExpiredTimer: (() -> Unit)? = null,
    ): Flow<TimerState?> = flow {
        val millisUntilExpiry = millisUntilExpiry(topUp)
        // A null, unparseable or already passed expiry emits one null and never invokes the
        // callback.
        if (millisUntilExpiry == null || millisUntilExpiry <= 0L) {
            emit(null)
            return@flow
        }

        if (topUpTimerDisplayFeature.isFeatureEnabledSafe()) {
            emitTimerSequence(millisUntilExpiry)
            emit(TimerState.Expired)
        } else {
            handleFeatureDisabled(millisUntilExpiry, onExpiredTimer)
            emit(null)
            return@flow
        }

        onExpiredTimer?.invoke()
    }

    private suspend fun FlowCollector<TimerState?>.emitTimerSequence(
        initialMillisUntilExpiry: Long,
    ) {
        (initialMillisUntilExpiry downTo 0 step REFRESH_INTERVAL_MILLIS).forEach { remainingMillis ->
            emit(buildTimerState(remainingMillis))
            delay(REFRESH_INTERVAL_MILLIS)
        }
    }

    private suspend fun handleFeatureDisabled(
        millisUntilExpiry: Long,
        onExpiredTimer: (() -> Unit)?,
    ) {
        // Without a callback, null is emitted at once instead of after the wait.
        if (onExpiredTimer != null) {
            delay(millisUntilExpiry)
            onExpiredTimer.invoke()
        }
    }

    private fun buildTimerState(remainMillis: Long): TimerState {
        // For 125000 ms: minutes 2, seconds 5, text 02:05.
        val minutes = remainMillis / 60000
        val seconds = remainMillis % 60000 / 1000
        val text = String.format("%02d:%02d", minutes, seconds)
        return when {
            // Animate only on the 00:59 tick
            text == "00:59" -> {
                TimerState.FinalMinute(UiText.fromString(text), withFinalMinuteAnimation = true)
            }

            // Values 59000 to 59999 all format as 00:59 and are caught above, so at most one tick
            // per countdown animates.
            remainMillis < 60000 -> {
                TimerState.FinalMinute(UiText.fromString(text), withFinalMinuteAnimation = false)
            }

            else -> {
                TimerState.NormalTime(UiText.fromString(text))
            }
        }
    }

    private fun millisUntilExpiry(expiresAt: String?): Long? =
        parseExpiryTime(expiresAt)?.let { it - timeProvider.currentTimeMillis() }

    /**
     * Only NumberFormatException becomes null; any other parser exception reaches the collector.
     */
    private fun parseExpiryTime(expiryTime: String?): Long? = if (expiryTime != null) {
        try {
            DateParser.parseToMillis(expiryTime)
        } catch (_: NumberFormatException) {
            null
        }
    } else {
        null
    }
}
