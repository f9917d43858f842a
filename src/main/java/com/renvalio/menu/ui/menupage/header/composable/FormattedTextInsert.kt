/*
 * Pairs a piece of text with the SpanStyle it should be rendered in.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.ui.text.SpanStyle

data class FormattedTextInsert(val text: String, val style: SpanStyle)
