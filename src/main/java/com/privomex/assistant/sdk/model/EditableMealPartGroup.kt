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
)
