/*
 * Holds an order's fulfillment details as a serializable tracking context: a required method and
 * type, three optional details that default to null, and a fixed schema URI supplied through
 * SelfDescribing.
 */
package com.privomex.analytics.model.cust.skip

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
@SuppressWarnings("ClassOrdering")
data class ContextFulfillmentV1_0_4(
    private val method: Method,
    private val type: Type,
    private val collectType: CollectType? = null,
    private val collectionPreference: CollectionPreference? = null,
    private val deliveryInstructionGiven: Boolean? = null,
) : SelfDescribing {
    @Serializable
    enum class Method {
        /**
         * The encoded value comes from SerialName, not the constant name, so values such as
         * "dine-in" and "shop and pay" differ from their constants.
         */
        @SerialName("delivery")
        DELIVERY,

        @SerialName("collection")
        COLLECTION,

        @SerialName("dine-in")
        DINE_IN,
    }

    @Serializable
    enum class Type {
        @SerialName("asap")
        ASAP,

        @SerialName("pre-order")
        PRE_ORDER,
    }

    @Serializable
    enum class CollectType {
        @SerialName("delco")
        DELCO,

        @SerialName("shop and pay")
        SHOP_AND_PAY,
    }

    @Serializable
    enum class CollectionPreference {
        @SerialName("contactless")
        CONTACTLESS,

        @SerialName("handover")
        HANDOVER,
    }

    /**
     * The 1-0-4 in the URI matches the class suffix V1_0_4.
     */
    override val schema: String get() = "iglu:jet.cust.skip/cx_fulfillment/jsonschema/1-0-4"
}
