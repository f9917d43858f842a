/*
 * Buffers device events in an EventStore and sends them through a PayloadSender wrapped in one
 * batch schema. addPayload only stores events. flush takes a batch, stamps each event with a
 * shared send time, sends it as one SchemaEvent, and only then removes the batch from the store.
 */
package app.tracker.emitter

import app.evaluation.ConfigurationListener
import app.events3.DeviceEvent
import app.events3.SchemaEvent
import app.logging.CompositeEventLogger
import com.privomex.featuremanagement.core.internal.util.SystemTimeProvider
import com.privomex.featuremanagement.core.internal.util.TimeProvider
import snowplow.http.PayloadSender

class BatchEmitter(
    private val httpClientAdapter: PayloadSender,
    private val eventStore: EventStore,
    private val timeProvider: TimeProvider = SystemTimeProvider()
) : Emitter {

    companion object {
        /**
         * With a size of 1, each flush sends at most one event, and flush does nothing while the
         * store is empty.
         */
        private const val BATCH_SIZE = 1
        private const val BATCH_SEND_SCHEMA =
            "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4"
    }

    override suspend fun flush() {
        if (this.eventStore.size() >= BATCH_SIZE) this.sendBatch(BATCH_SIZE)
    }

    override fun addPayload(payload: DeviceEvent): Boolean {
        val offerResult: Boolean = this.eventStore.offerPayload(payload)
        // A rejected event is not kept anywhere; it is logged with the storage-full reason and
        // false goes back to the caller.
        if (!offerResult) {
            CompositeEventLogger.log(
                ConfigurationListener.ConfigurationEvent.Error("Snowplow Emitter FAILURE: ${FailureReason.TRACKER_STORAGE_FULL} ${listOf(payload)}")
            )
        }

        return offerResult
    }

    private fun buildPayloadBatch(events: List<DeviceEvent>): SchemaEvent {
        val batchedEvents = mutableListOf<Map<String, String>>()
        // The time is read once per batch, so every event in it carries the same stm value.
        val stm: String = timeProvider.currentTimeMillis().toString()

        for (event in events) {
            event.putAttribute("stm", stm)
            batchedEvents.add(event.getPayload())
        }

        return SchemaEvent(
            schema = BATCH_SEND_SCHEMA,
            data = batchedEvents
        )
    }

    private fun deleteBatch(batchedEvents: BatchPayload) {
        this.eventStore.removeBatch(batchedEvents.batchId)
    }

    private suspend fun sendBatch(batchSize: Int) {
        // InMemoryEventStore returns null when it holds fewer than batchSize events, so nothing is
        // sent.
        val events: BatchPayload = this.eventStore.takeBatch(batchSize) ?: return
        if (events.payloadCount == 0) return

        val payloads = ArrayList<DeviceEvent>(events.payloads)
        val payload: SchemaEvent = this.buildPayloadBatch(payloads)

        // removeBatch runs only after send returns; if send throws, the batch is never removed
        // from the store.
        httpClientAdapter.send(payload)
        this.deleteBatch(events)
    }
}
