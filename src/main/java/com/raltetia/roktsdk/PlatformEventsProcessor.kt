/*
 * Routes a batch of platform events down two paths: non-diagnostic events become network event
 * requests posted together, and SignalSdkDiagnostic events become view-level warning diagnostics.
 * Tokens come from tokenMap, which processSuccessResponse fills, and sentDiagnosticsMessages
 * persists across calls to suppress repeated stack traces.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktPlatformEvent
import java.util.UUID

internal suspend fun RoktViewModel.processPlatformEvents(events: List<RoktPlatformEvent>) {
    val networkEvents = events.filter { it.eventType != EventType.SignalSdkDiagnostic }

    val networkEventRequests = networkEvents.map { platformEvent ->
        NetworkEventRequest(
            sessionId = platformEvent.sessionId,
            eventType = platformEvent.eventType.toNetworkEventType(),
            parentGuid = platformEvent.parentGuid,
            jwtToken = tokenMap[platformEvent.parentGuid] ?: "",
            instanceGuid = platformEvent.pageInstanceGuid,
            uxHelper = UUID.randomUUID().toString(),
            attributes = platformEvent.eventData?.map {
                NetworkEventNameValue(name = it.key, value = it.value)
            } ?: emptyList(),
            metadata = platformEvent.metadata.map {
                NetworkEventNameValue(name = it.name, value = it.value)
            }
        )
    }
    // Skips posting when the batch held only diagnostics or nothing at all.
    if (networkEventRequests.isNotEmpty()) {
        eventRepository.postEvents(networkEventRequests)
    }

    val diagnostics = events.filter { it.eventType == EventType.SignalSdkDiagnostic }
    diagnostics.forEach { platformEvent ->
        val stacktrace = platformEvent.eventData?.get("stacktrace")
        // The unload fires on every matching event, even when its diagnostic was already sent.
        if (stacktrace?.contains("Plugin targetElementSelector does not match the location") == true) {
            sendUnload(Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER)
        }
        // A missing stack trace is stored as null, so only the first such diagnostic is posted,
        // with an empty string.
        if (stacktrace !in sentDiagnosticsMessages) {
            sentDiagnosticsMessages.add(stacktrace)
            roktDiagnosticRepository.postDiagnostics(
                type = DiagnosticErrorTypeModel.VIEW,
                stackTrace = stacktrace ?: "",
                severity = SeverityModel.WARNING,
                sessionId = platformEvent.sessionId,
            )
        }
    }
}
