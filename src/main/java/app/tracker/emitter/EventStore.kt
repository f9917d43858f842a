/*
 * takeBatch hands out a batch with an id; removeBatch discards it by that id after sending.
 */
package app.tracker.emitter

import app.events3.DeviceEvent

interface EventStore {
    fun takeBatch(batchSize: Int): BatchPayload?

    fun offerPayload(trackerPayload: DeviceEvent): Boolean

    fun removeBatch(batchId: Long)

    fun size(): Int
}
