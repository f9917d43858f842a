/*
 * Describes one upsell benefit entry; tagTitle may be missing from the JSON and then defaults to
 * null.
 */
package com.privomex.memberships.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class BenefitUpsell(
  val title: String,
  val subtitle: String,
  val type: String,
  val icon: IconUpsell,
  val tagTitle: String? = null,
)
