/*
 * Serializable display model of one menu item, its variations and groups, carrying mutable indices
 * into those groups.
 */
package com.privomex.assistant.sdk.core.entities

import kotlinx.serialization.Serializable

/**
 * Only id and name lack defaults, so decoding requires them; the var fields feed equals and
 * hashCode, so mutating them changes both.
 */
@Serializable
data class DisplayMenuItem(
    val id: String,
    val name: String,
    var description: String? = null,
    val isOnline: Boolean = true,
    var quantity: Int = 1,
    val variation: String? = null,
    val variationId: String? = null,
    val availableVariations: List<String> = emptyList(),
    val price: Double = 0.0,
    val category: String = "",
    val type: String = "",
    val modifierGroups: List<DisplayMenuItemModifierGroup> = emptyList(),
    val mealPartGroups: List<DisplayMealPartGroup> = emptyList(),
    val imagePath: String? = null,

    var currentMealPartGroupIndex: Int = 0,
    var currentModifierGroupIndex: Int? = null,
)
