/*
 * Describes how an order is fulfilled, as a serializable context. kotlinx.serialization writes
 * each enum constant as its SerialName string. The schema property ties the data to one fixed Iglu
 * schema version. Only method is required; every other field defaults to null.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFulfillmentV1_0_4(
  val method: Method,
  val deliveryOption: DeliveryOption? = null,
  val isASAP: Boolean? = null,
  val time: String? = null
) : SelfDescribing {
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

    @SerialName("plusFreeDelivery")
    PLUSFREEDELIVERY
  }

  @Serializable
  enum class Method {
    @SerialName("delivery")
    DELIVERY,

    @SerialName("collection")
    COLLECTION,

    /**
     * The wire name has a hyphen, so decoding expects "dine-in" rather than "DINE_IN".
     */
    @SerialName("dine-in")
    DINE_IN,

    @SerialName("pickup")
    PICKUP
  }

  /** Iglu schema URI of this context. */
  override val schema: String get() {
    return "iglu:jet.cust/cx_fulfillment/jsonschema/1-0-4"
  }
}
