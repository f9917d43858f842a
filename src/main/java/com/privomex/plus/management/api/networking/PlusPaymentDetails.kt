/*
 * Payment data decoded with kotlinx.serialization, where the JSON keys lastPaymentStatus and
 * paymentFailureMessage fill status and failureMessage.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because failureMessage defaults to null, JSON without that key still decodes.
 */
@Serializable
data class PlusPaymentDetails(
  val amount: Int,
  val period: String,
  val isRecurring: Boolean,
  @SerialName("lastPaymentStatus")
  val status: PlusPaymentStatus,
  @SerialName("paymentFailureMessage")
  val failureMessage: String? = null,
)
