/*
 * Serializable holder for a list of product collections, keyed as productCollections.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductRecommendations(
    val productCollections: List<ProductCollection>,
)
