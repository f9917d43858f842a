/*
 * Bundles observable Compose state for a text area's text, error message and validity flag.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * copy() keeps the same MutableState holders, so copies share state unless new ones are passed.
 */
data class BasicValnorenTextAreaData(
    val text: MutableState<String> = mutableStateOf(""),
    val errorText: MutableState<String> = mutableStateOf(""),
    val isInputValid: MutableState<Boolean> = mutableStateOf(false)
)
