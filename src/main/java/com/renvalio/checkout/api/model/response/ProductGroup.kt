/*
 * Groups products under an optional name with a required total, decoded from JSON.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A missing products key decodes as an empty list, while a missing lineItems key stays null.
 */
@Serializable
data class ProductGroup(
	val name: String? = null,
	val products: List<Product> = emptyList(),
	val lineItems : List<LineItem>? = null,
	val total: Total
)
