/*
 * Describes how an order is fulfilled as a serializable value tied to the 1-0-1 schema URI, and
 * holds only a required method whose constants map to the lowercase wire names below.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFulfillmentV1_0_1(
    val method: Method
) : SelfDescribing {

    override val schema: String get() = "iglu:jet.cust/cx_fulfillment/jsonschema/1-0-1"

    @Serializable
    enum class Method {
        @SerialName("delivery")
        DELIVERY,
        @SerialName("collection")
        COLLECTION,
        /**
         * The wire form "dine-in" is hyphenated, unlike the constant name, so JSON must carry that
         * exact text.
         */
        @SerialName("dine-in")
        DINE_IN,
        @SerialName("pickup")
        PICKUP
    }
}
