/*
 * Serializable fulfillment context for schema 1-0-2, which adds an optional delivery option beside
 * the required method, and both enums map their constants to the string names shown.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFulfillmentV1_0_2(
    val method: Method,
    val deliveryOption: DeliveryOption? = null
) : SelfDescribing {

    override val schema: String get() = "iglu:jet.cust/cx_fulfillment/jsonschema/1-0-2"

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
        /**
         * These wire names are camelCase, while the constants run the same words together in upper
         * case.
         */
        @SerialName("commercialFreeDelivery")
        COMMERCIALFREEDELIVERY,
        @SerialName("marketingFreeDelivery")
        MARKETINGFREEDELIVERY,
        @SerialName("partnerFreeDelivery")
        PARTNERFREEDELIVERY
    }
}
