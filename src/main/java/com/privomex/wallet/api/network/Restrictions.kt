/*
 * Serializable restrictions: endDate is required, and minOrderValue reads the minimumBasketTotal
 * key, falling back to 0 when absent.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Restrictions(
    val endDate: String,
    @SerialName("minimumBasketTotal")
    val minOrderValue: Int = 0,
    val summaryText: String? = null,
)
