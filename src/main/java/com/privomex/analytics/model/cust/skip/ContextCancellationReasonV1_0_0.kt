/*
 * Wraps one required cancellation reason in a serializable context whose schema property returns a
 * fixed Iglu URI for version 1-0-0.
 */
package com.privomex.analytics.model.cust.skip

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextCancellationReasonV1_0_0(
    val reason: Reason,
) : SelfDescribing {
    @Serializable
    enum class Reason {
        /**
         * Serialized values are these SerialName strings, with spaces and capitals kept, so
         * renaming a constant does not change the output.
         */
        @SerialName("All items OOS")
        ALL_ITEMS_OOS,

        @SerialName("Most items OOS")
        MOST_ITEMS_OOS,

        @SerialName("Order matching")
        ORDER_MATCHING,

        @SerialName("Other")
        OTHER,
    }

    override val schema: String get() =
        "iglu:jet.cust.skip/cx_cancellationReason/jsonschema/1-0-0"
}
