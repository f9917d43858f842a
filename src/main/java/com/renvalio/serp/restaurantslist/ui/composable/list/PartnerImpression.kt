/*
 * Carries a partner's list position and id plus nullable promotion and fee values.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

data class PartnerImpression(
  val isPromoted: Boolean?,
  val position: Int,
  val id: Long,
  val minimumOrderValue: Double?,
  val deliveryFeeMin: Double?,
  val deliverFeeMax: Double?
)
