/*
 * Enumerates banner styles, read and written through BannerTypeSerializer rather than by constant
 * name.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.BannerTypeSerializer

@Serializable(BannerTypeSerializer::class)
enum class BannerType {
  SLIM_BOLD,
  SLIM_CTA,
  SLIM_INFO,
  PASTEL,
  TALL_AND_WIDE,
  UNKNOWN
}
