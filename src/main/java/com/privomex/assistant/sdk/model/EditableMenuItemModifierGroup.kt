package com.privomex.assistant.sdk.model

import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup
import kotlinx.serialization.Serializable

/**
 * An internal app-level representation of [DisplayMenuItemModifierGroup] with [EditableMenuItemModifier.quantity] and [EditableMenuItemModifier.enabled] states
 */
@Serializable
data class EditableMenuItemModifierGroup(
    val id: String,
    val name: String,
    val isRequired: Boolean,
    val optionType: DisplayMenuItemModifierGroup.OptionType,
    val minChoices: Int,
    val maxChoices: Int,
    val modifiers: List<EditableMenuItemModifier>
)
