/*
 * Holds the same fulfillment context as the 1-0-4 model, plus an optional availableMethods list.
 * It is serialized by kotlinx.serialization, with each enum written as its SerialName string.
 * Method and AvailableMethods carry the same four wire names but are separate types, so a value of
 * one cannot be assigned to the other.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFulfillmentV1_0_5(
  val method: Method,
  val deliveryOption: DeliveryOption? = null,
  val isASAP: Boolean? = null,
  val time: String? = null,
  val availableMethods: List<AvailableMethods>? = null
) : SelfDescribing {
  /**
   * This is the element type of availableMethods. A null list and an empty list remain distinct
   * values.
   */
  @Serializable
  enum class AvailableMethods {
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

    @SerialName("plusFreeDelivery")
    PLUSFREEDELIVERY
  }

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

  /** Iglu schema URI of this context. */
  override val schema: String get() {
    // Version 1-0-5 goes with the added availableMethods field.
    return "iglu:jet.cust/cx_fulfillment/jsonschema/1-0-5"
  }
}
