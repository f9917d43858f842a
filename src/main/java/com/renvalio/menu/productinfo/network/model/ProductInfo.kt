package com.renvalio.menu.productinfo.network.model

import kotlinx.serialization.Serializable

/**
 * A product's information: its additives and allergens (each a section that may be unavailable)
 * and an optional free text.
 */
@Serializable
data class ProductInfo(
    val additives: ProductInfoSection<AdditiveSet>,
    val allergens: ProductInfoSection<AllergenSet>,
    val additionalInfo: String? = null,
)

/**
 * One section of the product information. isAvailable false means the restaurant gave none;
 * containsAny says whether the product holds any of the section's items (null when unknown).
 */
@Serializable
data class ProductInfoSection<T>(
    val isAvailable: Boolean,
    val containsAny: Boolean? = null,
    val items: List<T> = emptyList(),
)
