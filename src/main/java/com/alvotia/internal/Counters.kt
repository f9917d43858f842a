package com.alvotia.internal

/**
 * The counts sent with a flush (SessionReporter.upload builds them from its stored counters); a flush
 * that failed is queued again with totalSent one higher, as the stored total is (ToggleStateHandler).
 */
internal data class Counters(
    val totalSent: Long,
    val totalFailed: Long,
    val outcome: String,
    val sessionDurationMs: Long?,
    val retryCount: Long,
    val collectedSources: List<TimedAmount>?,
)
