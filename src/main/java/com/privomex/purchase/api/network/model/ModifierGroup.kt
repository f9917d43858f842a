/*
 * Serializable group of modifiers under one id, nested inside item requests.
 */
package com.privomex.purchase.api.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ModifierGroup(
    val id: String,
    val modifiers: List<Modifier>
)
