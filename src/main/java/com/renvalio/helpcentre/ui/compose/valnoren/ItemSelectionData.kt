/*
 * Observable per-item selection state, where entered text is validated only for complex items.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ItemSelectionData(
    val id: String,
    val isComplexItem: Boolean,
    val text: MutableState<String> = mutableStateOf(""),
    val isChecked: MutableState<Boolean> = mutableStateOf(false),
) {
    val isTextValid: Boolean
        get() = if (isComplexItem) {
            // Empty or 201-character text fails, and lengths 1 to 200 pass.
            text.value.length in 1..200
        } else {
            true
        }
}
