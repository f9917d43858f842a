/*
 * Serializable product inside a deal, carrying its modifier groups and any nested deal groups.
 */
package com.privomex.purchase.api.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DealGroupProduct(
    val productId: String,
    val quantity: Int,
    val modifierGroups: List<ModifierGroup>,
    val dealGroups: List<DealGroup>
)
