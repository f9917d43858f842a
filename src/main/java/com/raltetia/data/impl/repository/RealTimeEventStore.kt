/*
 * Stores the configured real-time event definitions, keyed by parent GUID, and the set of events
 * that have been triggered against them. setRealTimeEvents installs a new configuration and clears
 * earlier triggers. batchUpdateEventOccurred and loadFromCache add a trigger only when it matches
 * that configuration. getRealTimeEvents returns at most 50 triggers, and only once a session is
 * saved.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.RealTimeEvent
import com.raltetia.network.api.RealTimeEvents
import com.raltetia.network.model.NetworkEventData
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import java.util.concurrent.CopyOnWriteArraySet

internal class RealTimeEventStore(private val sessionStore: SessionStore) {
    private val realTimeEvents: MutableMap<String, NetworkEventData> = mutableMapOf()
    /**
     * A copy-on-write set keeps insertion order, so take(50) later returns the first 50 triggers
     * recorded. Readers can also iterate it while another thread adds to it.
     */
    private val triggeredRealTimeEvents: MutableSet<RealTimeEvent> = CopyOnWriteArraySet()

    /**
     * Returns the value of the first clientTimeStamp entry, or an empty string when no entry has
     * that name.
     */
    private fun List<NetworkEventNameValue>.getClientTimestamp(): String {
        return this.find {
            it.name == "clientTimeStamp"
        }?.value.orEmpty()
    }

    fun batchUpdateEventOccurred(events: List<NetworkEventRequest>) {
        // With no configuration nothing can match, so the loop is skipped.
        if (realTimeEvents.isEmpty()) return
        events.forEach { event ->
            val realTimeEventPairByParentGuid = realTimeEvents[event.parentGuid]
            // Matching takes two steps: the parent GUID selects the configuration, then the event
            // type's name selects the definition. A miss at either step records nothing.
            realTimeEventPairByParentGuid?.events?.get(event.eventType.name)?.let {
                triggeredRealTimeEvents.add(
                    RealTimeEvent(
                        eventType = it.eventType,
                        timestamp = event.metadata.getClientTimestamp(),
                        parentGuid = event.parentGuid,
                        payload = it.payload
                    )
                )
            }
        }
    }

    fun getRealTimeEvents(): RealTimeEvents? {
        // Returns null when no session is saved or nothing has been triggered yet.
        if (sessionStore.getSavedSession() != null && triggeredRealTimeEvents.isNotEmpty()) {
            return RealTimeEvents(
                version = "1.0",
                events = triggeredRealTimeEvents.toList().take(50)
            )
        }
        return null
    }

    // restores cached real-time events whose event type is still configured for their parent
    fun loadFromCache(cachedEvents: List<RealTimeEvent>?) {
        cachedEvents?.onEach { event ->
            realTimeEvents[event.parentGuid]?.events?.values?.find {
                it.eventType == event.eventType
            }?.run {
                triggeredRealTimeEvents.add(event)
            }
        }
    }

    fun setRealTimeEvents(eventData: Map<String, NetworkEventData>) {
        // clear out the existing triggered real-time events when new events are initialized
        triggeredRealTimeEvents.clear()
        realTimeEvents.clear()
        realTimeEvents.putAll(eventData)
    }
}
