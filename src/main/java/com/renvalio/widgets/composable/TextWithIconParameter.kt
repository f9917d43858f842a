/*
 * Holds the parts for text with an inline icon: the text, a composable drawing an AnnotatedString
 * with its inline-content map, and composables for the icon and its Placeholder.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder

/**
 * iconId and replacementText default to fixed strings, so every instance built without them shares
 * the same id.
 */
data class TextWithIconParameter(
    val text: String,
    val textComposable: @Composable (AnnotatedString, Map<String, InlineTextContent>) -> Unit,
    val iconComposable: @Composable () -> Unit,
    val iconPlaceholderComposable: @Composable () -> Placeholder,
    val iconId: String = "iconId",
    val replacementText: String = "[iconPlaceholderText]",
)
