/*
 * Request body serializing the voucher program id under the key programId.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplyVoucherRequest(
  @SerialName("programId")
  val voucherProgramId: String,
)
