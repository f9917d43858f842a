package com.renvalio.analytics

import com.renvalio.analytics.events.TrackingEvent

/**
 * Sends a [TrackingEvent] to the analytics trackers.
 */
interface EventLogger {
    fun logEvent(trackingEvent: TrackingEvent)
}
