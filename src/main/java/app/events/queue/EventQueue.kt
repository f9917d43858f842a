/*
 * Declares a store of queued tracking payloads: add, read in batches, delete by id, trim and
 * count.
 */
package app.events.queue

import app.tracking.TrackingPayload

interface EventQueue {

    fun queryEvents(queryLimit: Int): List<QueuedEvent>

    fun trimEvents(maxSize: Long, maxAge: Long)

    fun deleteEvents(ids: List<Long>): Boolean

    fun addEvent(payload: TrackingPayload)

    fun size(): Long
}
