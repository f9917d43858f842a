/*
 * Runs a top-up countdown for checkout. It parses the expiry time, works out how many milliseconds
 * are left against the time provider, and launches one coroutine in the caller's scope. That
 * coroutine writes a TimerState into the caller's MutableStateFlow each second, then clears it and
 * sends RefreshCheckout. Each call cancels the previous job, so one instance drives at most one
 * timer.
 */
package checkout.customerdetails.usecases

import app.checkout.logging.CheckoutLogger
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.RefreshCheckout
import app.checkout.features.TopUpTimerFeature
import app.datetime2.DateParser
import app.datetime2.TimeProvider2
import app.linkify.UiText.Companion.asUiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui.prompts.TimerState

internal class OrdersTopUpUseCase(
    private val checkoutLogger: CheckoutLogger,
    private val topUpTimerFeature: TopUpTimerFeature,
    private val timeProvider: TimeProvider2,
) {

    private var timerJob: Job? = null

    /**
     * Returns null for a null input, and also when parsing throws NumberFormatException, which is
     * logged. The caller then returns without starting a timer.
     */
    private fun parseExpiryTime(expiryTime: String?): Long? {
        return try {
            expiryTime?.let { DateParser.parse(it) }
        } catch (e: NumberFormatException) {
            checkoutLogger.logError("TopUp expiry time is not a valid date: $expiryTime", e)
            null
        }
    }

    operator fun invoke(params: Parameters, topUpTimerState: MutableStateFlow<TimerState?>) {
        // The cancel comes before the early returns, so an invalid or past expiry still stops the
        // old countdown.
        timerJob?.cancel()
        
        val expiryTime = parseExpiryTime(params.topUpExpiryTime) ?: return

        val currentTime = timeProvider.now()
        val timeLeftInMilliseconds = expiryTime - currentTime

        // If the expiry has already passed, no job starts and the state flow is left unchanged.
        if (timeLeftInMilliseconds <= 0) return

        timerJob = params.viewModelScope.launch {
            if (!topUpTimerFeature.isFeatureEnabledSafe()) {
                // Feature disabled: just refresh once the top-up expires
                delay(timeLeftInMilliseconds)
                params.sendUiEvent(RefreshCheckout)
                return@launch
            }

            // The loop ticks once per second. For example, 61500 ms left gives 61500, 60500,
            // 59500, … 500, which format as "01:01", "01:00", "00:59", … "00:00".
            for (time in timeLeftInMilliseconds downTo 0 step 1000) {
                val updatedCountdownTimerText = String.format(
                    "%02d:%02d",
                    time / (60 * 1000),
                    time % (60 * 1000) / 1000
                )

                // Only the first tick in the last minute, where time is from 59000 to 59999, shows
                // "00:59" and sets the animation flag. Later ticks below 60000 fall through to
                // FinalMinute without the animation.
                if (updatedCountdownTimerText == "00:59") {
                    topUpTimerState.value = TimerState.FinalMinute(
                        remainingTime = updatedCountdownTimerText.asUiText(),
                        withFinalMinuteAnimation = true
                    )
                    delay(1000)
                    continue
                }

                topUpTimerState.value = when {
                    time < 60_000 -> TimerState.FinalMinute(
                        remainingTime = updatedCountdownTimerText.asUiText(),
                        withFinalMinuteAnimation = false
                    )

                    else -> TimerState.NormalTime(
                        remainingTime = updatedCountdownTimerText.asUiText()
                    )
                }

                delay(1000)
            }

            // This line is reached only when the loop finishes. If the job is cancelled, the state
            // is not cleared and no refresh is sent.
            topUpTimerState.value = null
            params.sendUiEvent(RefreshCheckout)
        }
    }

    data class Parameters(
        val viewModelScope: CoroutineScope,
        val sendUiEvent: (CustomerDetailsUiEvent) -> Unit,
        val topUpExpiryTime: String?,
    )
}
