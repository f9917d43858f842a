/*
 * Option with a quantity and a price; nested options use the same type, and an absent list decodes
 * as null.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class OptionResponse(
    val name: String,
    val quantity: Int,
    val price: OptionPriceResponse,
    val options: List<OptionResponse>? = null
)
