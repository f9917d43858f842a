/*
 * Pairs filter unique names with vertical layouts; neither field has a default, so decoding fails
 * without both.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiVerticalsLayout(
  val refineFilters: List<ApiFilterUniqueName>,
  val verticals: List<ApiLayout>
)
