/*
 * Enumerates modal action kinds, encoded and decoded only through BannerModalActionTypeSerializer.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.BannerModalActionTypeSerializer

@Serializable(BannerModalActionTypeSerializer::class)
enum class BannerModalActionType {
  BUTTON,
  LINK,
  UNKNOWN
}
