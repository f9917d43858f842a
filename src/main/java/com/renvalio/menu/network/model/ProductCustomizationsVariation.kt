/*
 * Serializable product variation with an id and a quantity; modifier and deal groups default to
 * null, so decoding accepts input that omits them.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductCustomizationsVariation(
    val id: String,
    val quantity: Int,
    val modifierGroups: List<ProductCustomizationsModifierGroup>? = null,
    val dealGroups: List<ProductCustomizationsDealGroup>? = null,
)
