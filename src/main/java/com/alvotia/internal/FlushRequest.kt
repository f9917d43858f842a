package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One upload of the collected device data (SessionReporter.upload builds it and posts it on the event
 * bus, where ConfigFetcher2 listens for it; ToggleStateHandler queues it again with new counters).
 */
internal data class FlushRequest(
    val sessionId: String,
    val deviceInfoBundle: ResponseBody3,
    val eventNames: List<NamedDescriptor>,
    val requestCounter: Long,
    val metricsPayload: Counters,
) : Event2 {

    /** The upload's JSON (SessionReporter.upload sends it; null when it cannot be written). */
    fun build(): JSONObject? = try {
        JSONObject()
            .put("sessionId", sessionId)
            .put("events", JSONArray(eventNames.map { it.name }))
            .put("requestCounter", requestCounter)
            .put("totalSent", metricsPayload.totalSent)
            .put("totalFailed", metricsPayload.totalFailed)
            .put("outcome", metricsPayload.outcome)
            .put("sessionDurationMs", metricsPayload.sessionDurationMs)
            .put("retryCount", metricsPayload.retryCount)
    } catch (e: JSONException) {
        null
    }
}
