/*
 * Serializable expiry state that keeps the date as a raw string next to an expired flag.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Expiry(
  val expiryDate: String,
  val hasExpired: Boolean
)
