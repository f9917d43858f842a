/*
 * Stores the text from the chip's suspending icon function in selectedText.
 */
package com.privomex.widgets.legacy.ui

import androidx.compose.runtime.MutableState

internal suspend fun loadSelectedText(
    chip: ChipItem<suspend () -> String?>,
    selectedText: MutableState<String>
) {
    // With no function, or a null result, the state becomes an empty string.
    val getText = chip.icon ?: run {
        selectedText.value = ""
        return
    }
    val text = getText()
    selectedText.value = text.orEmpty()
}
