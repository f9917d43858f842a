/*
 * Enumerates banner themes; BannerThemeSerializer replaces the generated serializer, so it alone
 * sets their wire values.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.BannerThemeSerializer

@Serializable(BannerThemeSerializer::class)
enum class BannerTheme {
  CUPCAKE,
  TURMERIC,
  AUBERGINE,
  CHARCOAL,
  BERRY,
  MOZZARELLA,
  WHITE,
  LATTE,
  PRIME,
  BRIROTIX,
  ORANGE,
  UNKNOWN
}
