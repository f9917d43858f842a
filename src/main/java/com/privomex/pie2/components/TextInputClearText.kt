package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Shows a clear icon in a non-empty text input; tapping it empties the field and then calls [onClick].
 *
 * @property contentDescription The icon's accessible label.
 */
@Immutable
data class TextInputClearText(
    val contentDescription: String,
    val onClick: () -> Unit = {},
)
