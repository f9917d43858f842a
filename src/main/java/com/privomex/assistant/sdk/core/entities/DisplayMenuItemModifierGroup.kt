/*
 * Serializable group of menu add-ons that carries whether it is required, how its options are
 * picked, its choice limits and its modifier list.
 */
package com.privomex.assistant.sdk.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class DisplayMenuItemModifierGroup(
    val id: String,
    val name: String,
    val isRequired: Boolean = false,

    /* ========== 交互规则 ========== */
    val optionType: OptionType = OptionType.Numeric,
    /** 必选 / 可选份数 */
    val minChoices: Int = 0,
    val maxChoices: Int = 1,

    val modifiers: List<DisplayMenuItemModifier> = emptyList()
) {
    /** How the group's modifiers are chosen. */
    enum class OptionType { Radio, Checkbox, Numeric }
}
