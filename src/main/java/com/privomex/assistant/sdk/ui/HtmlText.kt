package com.privomex.assistant.sdk.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml

/**
 * Shows an assistant message given as HTML (bold, lists, line breaks, links) in [color] and
 * [typography]; tapping a link hands its URL to [onLinkClick] instead of opening it.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    typography: TextStyle = LocalTextStyle.current,
    onLinkClick: (String) -> Unit = {},
) {
    val currentOnLinkClick by rememberUpdatedState(onLinkClick)
    val annotated = remember(text) {
        AnnotatedString.fromHtml(text, linkInteractionListener = { link ->
            (link as? LinkAnnotation.Url)?.let { currentOnLinkClick(it.url) }
        })
    }
    Text(text = annotated, modifier = modifier, color = color, style = typography)
}
