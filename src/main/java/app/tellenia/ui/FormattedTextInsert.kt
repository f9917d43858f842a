package app.tellenia.ui

import androidx.compose.ui.text.SpanStyle

/** A piece of text together with the span style it is rendered with. */
data class FormattedTextInsert(val text: String, val style: SpanStyle)
