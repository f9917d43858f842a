/*
 * Serializable fault payload: required fault id and error list, optional trace id.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.Serializable

@Serializable
data class ApiFault(
  val traceId: String? = null,
  val faultId: String,
  val errors: List<VoucherClaimErrorDetail>,
)
