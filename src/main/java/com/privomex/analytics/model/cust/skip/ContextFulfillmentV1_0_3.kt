/*
 * Holds a serializable fulfillment record where only method and type are required. collectType and
 * collectionPreference default to null and may be left out. The schema getter reports the 1-0-3
 * identifier for SelfDescribing, and each enum's SerialName sets its encoded string.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class and every nested enum are Serializable, so the plugin can generate serializers for all
 * fields.
 */
@Serializable
public data class ContextFulfillmentV1_0_3(
    public val method: Method,
    public val type: Type,
    public val collectType: CollectType? = null,
    public val collectionPreference: CollectionPreference? = null
) : SelfDescribing {
    /**
     * The getter has no backing field, so schema is left out of the encoded output.
     */
    override val schema: String get() = "iglu:jet.cust.skip/cx_fulfillment/jsonschema/1-0-3"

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
         * The encoded string contains spaces, so input must match "shop and pay" exactly to
         * decode.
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
