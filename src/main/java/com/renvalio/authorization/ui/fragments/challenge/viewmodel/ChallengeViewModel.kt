/*
 * Drives a repeating poll signal for the challenge screen through pollStateData, and sends auth
 * events to the logger in the background. startPolling cancels any earlier job, then launches a
 * loop on the main dispatcher. After a first 500 ms wait, the loop sets Choice.Second every 500 ms
 * until cancelled. stopPolling cancels that job and resets the value to Choice.First.
 */
package com.renvalio.authorization.ui.fragments.challenge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.challenge.ChallengeLogTag
import app.coroutine.DispatcherSet
import app.logging3.DebugLog
import auth.tracking.AuthEvent
import auth.tracking.AuthEventLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.state.Choice

internal class ChallengeViewModel(
    private val coroutineDispatchers: DispatcherSet,
    private val authEventLogger: AuthEventLogger
) : ViewModel() {
    companion object {
        internal const val POLL_DELAY_IN_MS: Long = 500
    }

    fun logEvent(authEvent: AuthEvent) {
        logAsyncAuthEvent(authEvent = authEvent)
    }

    private var pollingJob: Job? = null
    val pollStateData = MutableLiveData<Choice>()

    fun startPolling() {
        // Cancelling first keeps a single loop writing pollStateData, so repeated calls do not
        // stack loops.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            try {
                loopOnDelay()
            } catch (exception: CancellationException) {
                DebugLog.logDebug(
                    ChallengeLogTag.getTag(),
                    "Cancelling polling loop. Catching cancellation exception, ${exception.localizedMessage}"
                )
            }
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        // LiveData.setValue must run on the main thread, so callers must be on it.
        pollStateData.value = Choice.First
    }

    // Emits a poll tick every POLL_DELAY_IN_MS until the calling job is cancelled.
    private suspend fun loopOnDelay(): Unit = withContext(coroutineDispatchers.mainDispatcher()) {
        // The first tick arrives only after one full delay, not at once.
        delay(POLL_DELAY_IN_MS)

        while (true) {
            // Observers hear every assignment even though the value repeats, since LiveData does
            // not compare values.
            pollStateData.value = Choice.Second
            delay(POLL_DELAY_IN_MS)
        }
    }

    private fun logAsyncAuthEvent(authEvent: AuthEvent) {
        // Tied to viewModelScope, so the logging is cancelled if the view model is cleared.
        viewModelScope.launch {
            authEventLogger.logEvent(authEvent)
        }
    }
}
