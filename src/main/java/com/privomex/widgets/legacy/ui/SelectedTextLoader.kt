package com.privomex.widgets.legacy.ui

import androidx.compose.runtime.MutableState

internal suspend fun loadSelectedText(
    chip: ChipItem<suspend () -> String?>,
    selectedText: MutableState<String>
) {
    // With no loader, clear the text instead of leaving the previous chip's text.
    val getText = chip.getIcon ?: run {
        selectedText.setSelectedText("")
        return
    }
    val text = getText()
    selectedText.setSelectedText(text.orEmpty())
}
