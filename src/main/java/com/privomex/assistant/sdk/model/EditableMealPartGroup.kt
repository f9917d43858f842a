package com.privomex.assistant.sdk.model

import kotlinx.serialization.Serializable

/**
 * Plain class, so equality is by reference; selectedChoiceName stays null until assigned.
 */
@Serializable
class EditableMealPartGroup(
    val id: String,
    val name: String,
    val numberOfChoices: Int,
    val choices: List<EditableMealPartChoice>,
    var selectedChoiceName: String? = null,
) {
    /** Selects the choice with [choiceId] (by its name, as findSelectedChoice reads it); the others are deselected. */
    fun selectChoice(choiceId: String) {
        choices.forEach { it.selected.value = it.id == choiceId }
        selectedChoiceName = choices.firstOrNull { it.id == choiceId }?.name
    }
}
