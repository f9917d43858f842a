package com.renvalio.analytics

import com.renvalio.analytics.events.TrackingEvent

/**
 * Sends a [TrackingEvent] to the analytics trackers.
 */
interface EventLogger {
    fun logEvent(trackingEvent: TrackingEvent)

    companion object {
        /** Drops every event: sample apps and UI tests log nothing. */
        @JvmField
        val NO_OP: EventLogger = object : EventLogger {
            override fun logEvent(trackingEvent: TrackingEvent) = Unit
        }
    }
}
