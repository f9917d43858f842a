/*
 * Describes the same fulfillment context as ContextFulfillmentV1_0_0 but adds a required
 * collectType field; its enums are separate nested types, so values must be mapped between the two
 * classes.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFulfillmentV1_0_1(
    val method: Method,
    val type: Type,
    val collectType: CollectType
) : SelfDescribing {

    /**
     * Differs from the 1-0-0 URI only in its final version segment.
     */
    override val schema: String get() = "iglu:jet.cust.skip/cx_fulfillment/jsonschema/1-0-1"

    @Serializable
    enum class Method {
        @SerialName(value = "delivery")
        DELIVERY,

        @SerialName(value = "collection")
        COLLECTION,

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

    @Serializable
    enum class CollectType {
        @SerialName(value = "delco")
        DELCO,

        /**
         * The serial name contains spaces, so the encoded value is the phrase exactly as written.
         */
        @SerialName(value = "shop and pay")
        SHOP_AND_PAY
    }
}
