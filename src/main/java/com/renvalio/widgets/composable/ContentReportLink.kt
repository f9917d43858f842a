/*
 * Renders caller-supplied text as an underlined link inside a tagged row, wrapped in
 * JetBridgeTheme, and reports taps through onClicked; the caller's modifier is extended with the
 * test tag, not replaced.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.theme.JetBridgeTheme
import theme.JetTheme

@Composable
fun ContentReportLink(
    text: String,
    modifier: Modifier = Modifier,
    onClicked: () -> Unit,
) {
    JetBridgeTheme {
        Row(
            modifier = modifier.testTag("TAG_CONTENT_REPORT_LINK_PARENT"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Starts from the theme's link typography, then forces the link color and an
            // underline, so both hold even if linkText sets neither.
            val style = JetTheme.typography.linkText.copy(
                color = JetTheme.colors.linkColor,
                textDecoration = TextDecoration.Underline
            )
            ClickableText(
                text = AnnotatedString(text),
                style = style
            ) {
                // ClickableText passes the tapped character offset, which is ignored here, so a
                // tap on any character fires onClicked once.
                onClicked.invoke()
            }
        }
    }
}
