package app.tracker.emitter

import app.events3.DeviceEvent

/**
 * A batch of events.
 *
 * @param batchId The ID of the batch.
 * @param payloads The events in the batch.
 */
class BatchPayload(
    batchId: Long, payloads: List<DeviceEvent>
) {
    /**
     * Both properties keep the references passed in. The list is not copied.
     */
    val batchId = batchId
    val payloads = payloads

    /**
     * @return the number of payloads inside the batch.
     */
    val payloadCount: Int get() = this.payloads.size

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BatchPayload) {
            return false
        }

        val otherBatchPayload = other
        if (batchId != otherBatchPayload.batchId) {
            return false
        }
        // Lists compare element by element, so event equality decides batch equality.
        if (payloads != otherBatchPayload.payloads) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal batches hash alike.
        return 31 * batchId.hashCode() + payloads.hashCode()
    }

    override fun toString(): String {
        return "BatchPayload(batchId=" + batchId + ", payloads=" + payloads + ")"
    }
}
