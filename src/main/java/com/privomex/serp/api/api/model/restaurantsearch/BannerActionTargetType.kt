/*
 * Enumerates banner action targets; BannerActionTargetTypeSerializer, not the generated enum
 * serializer, decides their wire form.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.BannerActionTargetTypeSerializer

@Serializable(BannerActionTargetTypeSerializer::class)
enum class BannerActionTargetType {
  MODAL,
  URL,
  FILTER,
  PARTNER_MENU,
  VERTICAL,
  COPY_CODE,
  UNKNOWN
}
