/*
 * Result of the last payment, read from the lowercase JSON strings success and failure; any other
 * string fails to decode.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlusPaymentStatus {
  @SerialName("success")
  Success,

  @SerialName("failure")
  Failure,
}
