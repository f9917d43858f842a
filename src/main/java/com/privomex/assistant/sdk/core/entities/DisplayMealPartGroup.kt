/*
 * Describes a serializable group of meal part choices that allows numberOfChoices picks, one by
 * default. selectedChoiceName starts as null and, being a var, is the only field that can change
 * after construction.
 */
package com.privomex.assistant.sdk.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class DisplayMealPartGroup(
    val id: String,
    val name: String,
    val numberOfChoices: Int = 1,
    val choices: List<DisplayMealPartChoice> = emptyList(),
    var selectedChoiceName: String? = null,
)
