/*
 * Renders text followed by an inline icon: the annotated string reserves a slot keyed by iconId,
 * and the map tells the caller's text composable what to draw there.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString

@Composable
fun TextWithTrailingIcon(parameter: TextWithIconParameter, modifier: Modifier = Modifier) {
  Row(modifier = modifier, verticalAlignment = Alignment.Top) {
    val annotatedText = buildAnnotatedString {
      append(parameter.text + " ")
      // The key must match the map entry below, or the icon is not drawn.
      appendInlineContent(parameter.iconId, parameter.replacementText)
    }

    val inlineContent =
      mapOf<String, InlineTextContent>(
        parameter.iconId to
          InlineTextContent(parameter.iconPlaceholderComposable()) { parameter.iconComposable() }
      )
    parameter.textComposable(annotatedText, inlineContent)
  }
}
