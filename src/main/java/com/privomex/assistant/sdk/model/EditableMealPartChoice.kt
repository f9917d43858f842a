/*
 * Holds one selectable meal-part choice with its modifier groups and extra price, and keeps
 * selection in Compose state so the UI observes changes.
 */
package com.privomex.assistant.sdk.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Each instance gets its own unselected state, and serializing it needs a contextual serializer
 * registered for MutableState.
 */
@Serializable
data class EditableMealPartChoice(
    val id: String,
    val name: String,
    val isOnline: Boolean,
    val modifierGroups: List<EditableMenuItemModifierGroup>,
    @Contextual
    val selected: MutableState<Boolean> = mutableStateOf(false),
    val additionPrice: Double = 0.0,
)
