package com.alvotia.internal

/**
 * One upload of the collected device data (SessionReporter.upload builds it and posts it on the event
 * bus, where ConfigFetcher2 listens for it; ToggleStateHandler queues it again with new counters).
 * Declared nowhere; written from its callers.
 */
internal data class FlushRequest(
    val sessionId: String,
    val deviceInfoBundle: ResponseBody3,
    val eventNames: List<NamedDescriptor>,
    val requestCounter: Long,
    val metricsPayload: Counters,
) : Event2
