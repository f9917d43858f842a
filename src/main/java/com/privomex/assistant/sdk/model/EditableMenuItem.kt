/*
 * Models a serializable menu item under edit, with its modifier and meal-part groups, plus two
 * mutable indexes tracking which group the editing flow currently shows.
 */
package com.privomex.assistant.sdk.model

import kotlinx.serialization.Serializable

/**
 * The navigation indexes are constructor vars, so they are part of the serialized form and of
 * equals and hashCode, and changing them alters an existing instance's hash.
 */
@Serializable
data class EditableMenuItem(
    val id: String,
    val name: String,
    val isOnline: Boolean,
    val variation: String? = null,
    val quantity: Int,
    val price: Double,
    val category: String,
    val type: String,
    val modifierGroups: List<EditableMenuItemModifierGroup>,
    val mealPartGroups: List<EditableMealPartGroup>,
    val imagePath: String?,
    // Track current navigation state
    var currentMealPartGroupIndex: Int = 0,
    var currentModifierGroupIndex: Int? = null
)
