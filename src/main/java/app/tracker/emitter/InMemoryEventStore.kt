package app.tracker.emitter

import app.events3.DeviceEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicLong

class InMemoryEventStore(private val bufferCapacity: Int = DEFAULTCAPACITY) : EventStore {
    companion object {
        private const val DEFAULTCAPACITY = 10
    }

    private val nextBatchId = AtomicLong(1)
    private val buffer: LinkedBlockingDeque<DeviceEvent> = LinkedBlockingDeque(bufferCapacity)
    private val pendingBatches = ConcurrentHashMap<Long, List<DeviceEvent>>()

    /**
     * The size of the event buffer.
     */
    override fun size(): Int {
        return buffer.size
    }

    /**
     * Attempt to take a BatchPayload from the buffer.
     *
     * @param batchSize The amount of tracker payloads to take from the buffer.
     * @return The batch, or null if the buffer holds fewer than [batchSize] payloads.
     */
    override fun takeBatch(batchSize: Int): BatchPayload? {
        var batch: BatchPayload?

        val collected = ArrayList<DeviceEvent>()
        // The size check and the drain share one lock, so concurrent takers cannot both pass the
        // check and split the events. Offers only add, so batchSize events remain.
        synchronized(buffer) {
            if (buffer.size < batchSize) {
                return null
            }
            buffer.drainTo(collected, batchSize)
        }
        // Ids start at 1 and stay unique across threads.
        batch = BatchPayload(nextBatchId.getAndIncrement(), collected)
        // The batch stays pending until removeBatch receives this id.
        pendingBatches[batch.batchId] = batch.payloads

        return batch
    }

    /**
     * Offer a new tracker payload to the event buffer.

     * @param trackerPayload The new tracker payload to offer to the buffer.
     * @return 'true' if the tracker payload was able to be inserted into the buffer.
     */
    override fun offerPayload(trackerPayload: DeviceEvent): Boolean {
        // Returns false without blocking once bufferCapacity events are queued.
        return buffer.offer(trackerPayload)
    }

    /**
     * Remove a previously taken BatchPayload from the event storage.

     * @param batchId The ID of the BatchPayload to delete.
     */
    override fun removeBatch(batchId: Long) {
        val payloads = pendingBatches.remove(batchId)

        // An unknown or already removed id does nothing.
        if (payloads != null) {
            payloads.toMutableList().clear()
            return
        }

    }
}
