/*
 * Holds a serializable fulfillment record made of a method, a timing type, a collect type and an
 * optional collection preference. It exposes a fixed schema identifier through SelfDescribing, and
 * each enum sets its encoded strings with SerialName.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ContextFulfillmentV1_0_2(
    public val method: Method,
    public val type: Type,
    public val collectType: CollectType,
    public val collectionPreference: CollectionPreference? = null
) : SelfDescribing {
    /**
     * The computed getter has no backing field, so schema is not among the serialized properties.
     */
    override val schema: String get() = "iglu:jet.cust.skip/cx_fulfillment/jsonschema/1-0-2"

    @Serializable
    public enum class Method {
        @SerialName("delivery")
        DELIVERY,

        @SerialName("collection")
        COLLECTION,

        @SerialName("dine-in")
        DINE_IN,
    }

    @Serializable
    public enum class Type {
        @SerialName("asap")
        ASAP,

        @SerialName("pre-order")
        PRE_ORDER,
    }

    @Serializable
    public enum class CollectType {
        @SerialName("delco")
        DELCO,

        /**
         * The encoded value contains spaces, so it differs from the constant name by more than
         * case.
         */
        @SerialName("shop and pay")
        SHOP_AND_PAY,
    }

    @Serializable
    public enum class CollectionPreference {
        @SerialName("contactless")
        CONTACTLESS,

        @SerialName("handover")
        HANDOVER,
    }
}
