package com.raltetia.core.model.event

/*
 * The ads SDK's event models: what its event, signal and time-on-site repositories queue before the
 * domain mapper turns them into the server's event requests. The event types the repositories in the
 * build name (each one's server name is its own name).
 */

enum class EventTypeModel {
    SignalViewed,
    SignalTimeOnSite,
    SignalCartItemInstantPurchase,
    SignalCartItemInstantPurchaseFailure,
    SignalInitialize,
    SignalLoadStart,
    SignalLoadComplete,
    SignalImpression,
    SignalDismissal,
    CaptureAttributes,
}

/** One name and value of an event's attributes or metadata. */
data class EventNameValueModel(val name: String, val value: String)

/**
 * What a time-on-site signal measured: the time on the advertiser's page (ms), whether it was
 * measured, what ended it (a close or the timeout) and where the page was open (internal or external).
 */
data class ObjectDataModel(
    val timeOnSite: String,
    val measured: String,
    val trigger: String,
    val browser: String,
)

/** One event to send: about [parentGuid] of the session, with its token and its data. */
data class EventRequestModel(
    val sessionId: String,
    val eventType: EventTypeModel,
    val token: String,
    val parentGuid: String,
    val pageInstanceGuid: String = "",
    val jwtToken: String = "",
    val eventId: String = "",
    val objectData: ObjectDataModel? = null,
    val attributes: List<EventNameValueModel> = emptyList(),
    val metadata: List<EventNameValueModel> = emptyList(),
    val eventData: List<EventNameValueModel> = emptyList(),
)
