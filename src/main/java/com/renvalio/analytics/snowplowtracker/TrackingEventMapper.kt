/*
 * Converts a TrackingEvent into a CompatEvent, using its type as schema and its data as payload.
 */
package com.renvalio.analytics.snowplowtracker

import com.renvalio.analytics.events.TrackingEvent

object TrackingEventMapper {
    fun map(event: TrackingEvent): CompatEvent =
        CompatEvent(
            schema = event.type,
            payload = event.data,
        )
}
