/*
 * Wraps a card's modal content as the PlusModal the handler shows.
 */
package com.privomex.brazepromotions

import androidx.compose.runtime.Immutable
import app.plus.PlusModal

@Immutable
internal data class BrazePromoModal(
  val data: PromoCard.PromoModal,
  override val id: String = "braze-promo-modal",
): PlusModal
