/*
 * Serializable wrapper that carries a list of OptionsGet entries for kotlinx.serialization.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class FixedAmountGet(
  val options: List<OptionsGet>
)
