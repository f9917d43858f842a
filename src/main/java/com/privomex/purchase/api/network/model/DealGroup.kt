/*
 * Serializable deal entry whose items may in turn hold nested deal groups.
 */
package com.privomex.purchase.api.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DealGroup(
    val id: String,
    val productId: String,
    val quantity: Int,
    val items: List<DealGroupProduct>
)
