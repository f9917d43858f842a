/*
 * Describes one serializable choice within a meal part. Omitted fields default to online, no
 * modifier groups and zero added price.
 */
package com.privomex.assistant.sdk.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class DisplayMealPartChoice(
    val id: String,
    val name: String,
    val isOnline: Boolean = true,
    val modifierGroups: List<DisplayMenuItemModifierGroup> = emptyList(),
    val additionPrice: Double = 0.0,
)
