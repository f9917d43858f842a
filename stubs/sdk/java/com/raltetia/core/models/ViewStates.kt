package com.raltetia.core.models

import kotlinx.serialization.Serializable

/*
 * The ads SDK's cached view states and real-time events (kept by RoktCacheDataSourceImpl and
 * RealTimeEventStore). Fields as their callers use them.
 */

/** What a view's placements have already done: the events sent and the real-time events seen. */
@Serializable
data class ExperiencesViewState(
    val sentEventHashes: Set<String> = emptySet(),
    val eventRegistry: List<RealTimeEvent>? = null,
)

/** The saved state of one placement, keyed by its plugin id, with each offer's own states (by offer index). */
@Serializable
data class PluginViewState(val pluginId: String, val offerCustomStates: Map<String, Map<String, Int>> = emptyMap())

/** A real-time event that a placement's event triggered, sent back with the next layout request. */
@Serializable
data class RealTimeEvent(
    val eventType: String,
    val timestamp: String,
    val parentGuid: String,
    val payload: String,
)
