/*
 * Kind of Plus purchase, decoded from camelCase JSON names.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlusType {
  /**
   * SerialName fixes each wire value, so renaming a constant leaves the JSON format unchanged.
   */
  @SerialName("thirdParty")
  ThirdParty,

  @SerialName("subscription")
  Subscription,

  @SerialName("oneTimePurchase")
  OneTimePurchase,
}
