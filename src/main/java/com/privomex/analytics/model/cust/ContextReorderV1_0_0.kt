/*
 * Wraps a single required orderId as a self-describing payload for the cx_reorder schema at
 * version 1-0-0, serialized under the key orderId.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * States reorder specific data.
 */
@Serializable
class ContextReorderV1_0_0(@SerialName("orderId") private val orderId: String) : SelfDescribing {

    override val schema: String get() {
        return "iglu:jet.cust/cx_reorder/jsonschema/1-0-0"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextReorderV1_0_0) return false

        if (orderId != other.orderId) return false

        return true
    }

    /**
     * With one field, the hash is just orderId's hash, so equal orderIds give equal hashes, as
     * equals requires.
     */
    override fun hashCode(): Int {
        return orderId.hashCode()
    }

    override fun toString(): String {
        return "ContextReorderV1_0_0(orderId=$orderId)"
    }
}
