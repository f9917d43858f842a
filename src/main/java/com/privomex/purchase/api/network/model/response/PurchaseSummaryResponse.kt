/*
 * Serializable purchase summary whose name may be absent (null) but whose groups are required.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseSummaryResponse(
    val name: String? = null,
    val groups: List<GroupResponse>
)
