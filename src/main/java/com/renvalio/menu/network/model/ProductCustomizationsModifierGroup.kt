/*
 * Serializable network model that groups a list of modifiers under one group id.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductCustomizationsModifierGroup(
    val id: String,
    val modifiers: List<ProductCustomizationsModifier>
)
