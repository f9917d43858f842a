/*
 * Enumerates block layout kinds; LayoutTypeSerializer, rather than the generated enum serializer,
 * maps each constant to and from its wire value.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.LayoutTypeSerializer

/**
 * Type of a block layout.
 */
@Serializable(LayoutTypeSerializer::class)
enum class LayoutType {
  LIST,
  ENRICHED_LIST,
  FILTER,
  RESTAURANT,
  BANNER,
  CAROUSEL,
  VERTICAL,
  VERTICAL_LANDING,
  LANDING,
  WEBVIEW,
  CATALOGUE_ITEM,
  OTHER
}
