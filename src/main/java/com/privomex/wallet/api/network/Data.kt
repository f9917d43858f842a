/*
 * Serializable voucher data: discount and restrictions are required, other fields default to null,
 * and deliveryPartner maps to displayName.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Data(
  @SerialName("displayName")
  val deliveryPartner: String? = null,
  val code: String? = null,
  val currency: String? = null,
  val discount: Discount,
  val restrictions: Restrictions,
  val usage: Usage? = null,
)
