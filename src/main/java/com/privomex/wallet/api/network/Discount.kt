/*
 * Serializable discount: amount and percent may be absent and default to null, while type is
 * required.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.Serializable

@Serializable
data class Discount(
    val amount: Int? = null,
    val percent: Double? = null,
    val type: String,
)
