/*
 * Serializable per-product response that carries a since-date kept as a plain string, a nullable
 * currency, and nullable delivery and collection price entries.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductLowestPriceResponse(
    val productId: String,
    val sinceDate: String,
    val currency: String?,
    val deliveryPrice: PriceInfoResponse?,
    val collectionPrice: PriceInfoResponse?,
)
