/*
 * Serializable fulfilment details that combine a time and a location with a table that may be
 * null.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Fulfilment(
  val time: Time,
  val location: CheckoutLocation,
  val table: Table?
)
