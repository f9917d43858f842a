/*
 * Extension helpers that return modified copies of a TextStyle and leave the original unchanged.
 */
package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration

/**
 * Centers text within its line height without trimming space above the first line or below the
 * last.
 */
fun TextStyle.withCenteredLineHeight(): TextStyle {
    return copy(
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )
}

/**
 * Adds line-through to any existing decoration, so an underline becomes underline plus
 * strikethrough. A null decoration becomes line-through alone.
 */
fun TextStyle.withStrikethrough(): TextStyle = copy(
    textDecoration = textDecoration?.plus(TextDecoration.LineThrough) ?: TextDecoration.LineThrough
)
