/*
 * Plus lifecycle state, decoded from fixed JSON strings.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlusStatus {
  @SerialName("active")
  Active,

  /**
   * The wire value cancellationRequested differs from the constant's name, so JSON text must not
   * be compared with PendingCancellation.
   */
  @SerialName("cancellationRequested")
  PendingCancellation,

  @SerialName("cancelled")
  Cancelled,
}
