/*
 * Request body whose code property is serialized under the key pin.
 */
package com.privomex.vouchers.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RedeemGiftCardRequest(@SerialName("pin") val code: String)
