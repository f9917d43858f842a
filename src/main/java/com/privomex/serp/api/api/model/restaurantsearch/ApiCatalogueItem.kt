/*
 * Serializable catalogue entry that pairs a product name and image URL with an optional base price
 * and optional offers keyed by ApiCatalogueItemOfferId.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import com.privomex.serp.api.api.model.textsearch.ApiProductImageUrl
import com.privomex.serp.api.api.model.textsearch.ApiProductName
import com.privomex.serp.api.api.model.textsearch.ApiProductPrice
import kotlinx.serialization.Serializable

/**
 * Price and offers default to null, so decoding succeeds when either field is missing from the
 * input.
 */
@Serializable
data class ApiCatalogueItem(
    val name: ApiProductName,
    val imageUrl: ApiProductImageUrl,
    val basePrice: ApiProductPrice? = null,
    val offers: Map<ApiCatalogueItemOfferId, ApiCatalogueItemOffer>? = null
)
