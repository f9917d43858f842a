/*
 * Groups an optional title with an optional benefits list, read from the JSON key "list".
 */
package com.privomex.memberships.api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BenefitsContainer(
  val title: String?,
  @SerialName("list")
  val benefits: List<BenefitUpsell>?,
)
