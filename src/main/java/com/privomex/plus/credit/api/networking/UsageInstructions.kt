/*
 * Serializable data model that pairs a title with a list of item strings.
 */
package com.privomex.plus.credit.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class UsageInstructions(
  val title: String,
  val items: List<String>,
)
