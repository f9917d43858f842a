package com.raltetia.network.model.event

import kotlinx.serialization.Serializable

/** One event the ads SDK posts to its server (v2/events). */
@Serializable
data class NetworkEventRequest(
    val sessionId: String,
    val eventType: NetworkEventType,
    val parentGuid: String,
    val jwtToken: String = "",
    val instanceGuid: String = "",
    val uxHelper: String? = null,
    val attributes: List<NetworkEventNameValue> = emptyList(),
    val metadata: List<NetworkEventNameValue> = emptyList(),
    /** What a time-on-site signal measured, by name. */
    val objectData: Map<String, String>? = null,
)

@Serializable
data class NetworkEventNameValue(val name: String, val value: String)

/** The event types the SDK's code names. */
@Serializable
enum class NetworkEventType {
    SignalInitialize,
    SignalLoadStart,
    SignalLoadComplete,
    SignalImpression,
    SignalViewed,
    SignalDismissal,
    SignalTimeOnSite,
    SignalCartItemInstantPurchase,
    SignalCartItemInstantPurchaseFailure,
    CaptureAttributes,
}
