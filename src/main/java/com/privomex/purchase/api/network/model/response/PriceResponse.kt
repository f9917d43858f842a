/*
 * Integer price totals where total is required and an absent originalTotal decodes as null.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PriceResponse(
    val originalTotal: Int? = null,
    val total: Int
)
