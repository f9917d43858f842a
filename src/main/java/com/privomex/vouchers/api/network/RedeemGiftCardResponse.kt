/*
 * Response body of the redemption call, decoded into a single integer value.
 */
package com.privomex.vouchers.api.network

import kotlinx.serialization.Serializable

@Serializable
data class RedeemGiftCardResponse(val value: Int)
