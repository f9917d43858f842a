/*
 * Serializable self-describing context recording how an order is fulfilled; its single method
 * field is required, and the schema URI is fixed.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFulfillmentV1_0_0(
    val method: Method
) : SelfDescribing {

    @Serializable
    enum class Method {
        @SerialName("delivery")
        DELIVERY,
        @SerialName("collection")
        COLLECTION,
        /**
         * Encoded as "dine-in" with a hyphen; decoding any other string for method throws, because
         * the enum has no fallback value.
         */
        @SerialName("dine-in")
        DINE_IN
    }

    override val schema: String
        get() = "iglu:jet.cust/cx_fulfillment/jsonschema/1-0-0"
}
