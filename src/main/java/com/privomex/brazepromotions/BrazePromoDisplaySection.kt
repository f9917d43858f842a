/*
 * Wraps promo cards as a positioned rewards item, read back by the event handler.
 */
package com.privomex.brazepromotions

import rewards3.RewardItem

data class BrazePromoDisplaySection(
  override val id: String,
  override val content: List<PromoCard>,
  override val position: Double,
  ): RewardItem<List<PromoCard>>
