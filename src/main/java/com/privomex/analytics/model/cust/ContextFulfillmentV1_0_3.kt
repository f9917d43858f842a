/*
 * Serializable fulfillment context for schema 1-0-3, with the same shape as 1-0-2, a required
 * method and an optional delivery option, but with one more delivery option value.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFulfillmentV1_0_3(
    val method: Method,
    val deliveryOption: DeliveryOption? = null
) : SelfDescribing {

    /**
     * A getter with no backing field, so the schema URI is not a serialized property and each
     * instance reports this fixed 1-0-3 string.
     */
    override val schema: String get() = "iglu:jet.cust/cx_fulfillment/jsonschema/1-0-3"

    @Serializable
    enum class Method {
        @SerialName("delivery")
        DELIVERY,

        @SerialName("collection")
        COLLECTION,

        @SerialName("dine-in")
        DINE_IN,

        @SerialName("pickup")
        PICKUP
    }

    @Serializable
    enum class DeliveryOption {
        @SerialName("standard")
        STANDARD,

        @SerialName("commercialFreeDelivery")
        COMMERCIALFREEDELIVERY,

        @SerialName("marketingFreeDelivery")
        MARKETINGFREEDELIVERY,

        @SerialName("partnerFreeDelivery")
        PARTNERFREEDELIVERY,

        /**
         * The only delivery option not in 1-0-2, and Kotlin allows the trailing comma after it.
         */
        @SerialName("plusFreeDelivery")
        PLUSFREEDELIVERY,
    }
}
