/*
 * Enumerates deal offer kinds; unlike the banner enums here it has no UNKNOWN constant and ends
 * with OTHER_LAYOUT.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.DealOfferTypeSerializer

@Serializable(DealOfferTypeSerializer::class)
enum class DealOfferType {
  PERCENT,
  FREE_ITEM,
  BOGOF,
  BOGOF_MIX_MATCH,
  STAMP_CARD,
  NOTIFICATION,
  OTHER_LAYOUT
}
