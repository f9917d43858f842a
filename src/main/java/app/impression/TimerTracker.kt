package app.impression

import app.model2.FetchTimestamp
import app.time.Timestamp

object TimerTracker {
    // Timer keys are made unique per point in time by appending the formatted timestamp.
    private fun buildKey(key: String, currentTime: FetchTimestamp) = "$key${Timestamp.of(currentTime.value).toKeySuffix()}"

    /**
     * Start and stop each build their own key. A stop matches its start only when both receive the
     * same currentTime.
     */
    fun startTimer(
        key: String,
        startTimer: (PerformanceTimerEvent) -> Unit,
        currentTime: FetchTimestamp
    ) {
        startTimer(PerformanceTimerEvent(buildKey(key, currentTime)))
    }

    fun stopTimer(
        key: String,
        stopTimer: (PerformanceTimerEvent) -> Unit,
        currentTime: FetchTimestamp
    ) {
        stopTimer(PerformanceTimerEvent(buildKey(key, currentTime)))
    }
}
