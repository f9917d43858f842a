package app.impression

/**
 * Starts or stops the performance timer with this key.
 */
data class PerformanceTimerEvent(val module: String)
