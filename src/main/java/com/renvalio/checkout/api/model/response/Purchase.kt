/*
 * Decoded purchase; groups, lineItems and total lack defaults, so the JSON must supply them.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Purchase(
    val name: String? = null,
    val groups: List<ProductGroup>,
    val lineItems: List<LineItem>,
    val total: Total,
    val hasAgeRestrictedItems: Boolean? = null,
)
