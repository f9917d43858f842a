/*
 * Holds a fulfillment context as a serializable value: both fields are limited to the nested
 * enums, and the SelfDescribing schema is a fixed Iglu URI.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFulfillmentV1_0_0(
    val method: Method,
    val type: Type,
) : SelfDescribing {

    override val schema: String get() = "iglu:jet.cust.skip/cx_fulfillment/jsonschema/1-0-0"

    @Serializable
    enum class Method {
        @SerialName(value = "delivery")
        DELIVERY,

        @SerialName(value = "collection")
        COLLECTION,

        /**
         * Encoded with a hyphen, so the JSON value differs from the constant name.
         */
        @SerialName(value = "dine-in")
        DINE_IN
    }

    @Serializable
    enum class Type {
        @SerialName(value = "asap")
        ASAP,

        @SerialName(value = "pre-order")
        PRE_ORDER

    }
}
