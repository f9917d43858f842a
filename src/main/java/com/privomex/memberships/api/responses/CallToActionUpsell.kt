/*
 * Carries the display text of an upsell call to action.
 */
package com.privomex.memberships.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class CallToActionUpsell(
  val text: String,
)
