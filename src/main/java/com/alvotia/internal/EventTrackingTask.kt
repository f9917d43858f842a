/*
 * Runs as a deferred task that builds an event from its captured fields through the tracker's
 * cache, pairs it with optional coordinates, and stores the pair in the tracker's clock resultRef.
 */
package com.alvotia.internal

import com.alvotia.EventLocation
import com.alvotia.EventProperties

class EventTrackingTask(
    val tracker: CollectorHub,
    val eventName: String?,
    val location: EventLocation?,
    val sessionId: String?,
    val eventType: String?,
    val properties: EventProperties?,
    val userId: String?
) : () -> Unit {
    override fun invoke() {
        // Arguments go in name, type, properties, session, user order, which differs from the
        // constructor's order.
        val config = tracker.cache.buildEvent(
            eventName,
            eventType,
            properties,
            sessionId,
            userId
        )
        // Only latitude, longitude and timestamp are copied, and a null location leaves the
        // coordinates null.
        val locationData = location?.let {
            CoordinateRecord(it.latitude, it.longitude, it.timestamp)
        }
        val snapshot = ScopedKey(config, locationData)
        tracker.clock.resultRef.set(snapshot)
    }
}
