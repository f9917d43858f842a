/*
 * Two display strings, a title and a plan description, both required when decoding.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class PlusPaymentPresentationInfo(
  val title: String,
  val planDescription: String,
)
