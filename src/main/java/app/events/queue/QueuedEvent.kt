/*
 * Pairs a queued TrackingPayload with its Long eventId, as queryEvents returns them.
 */
package app.events.queue

import app.tracking.TrackingPayload

class QueuedEvent(
    val payload: TrackingPayload,
    val eventId: Long,
)
