/*
 * Builds styled text for Compose: a string resource is formatted with a given word, and the first
 * occurrence of that word is colored and sized from a TextStyle.
 */
package app.linkify

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import app.theme3.JetThemeValues

/**
 * Copies only the font size, weight and family from the TextStyle, and takes the color from the
 * argument.
 */
internal fun createSpanStyle(textStyle: TextStyle, color: Color): SpanStyle = SpanStyle(
    color = color,
    fontSize = textStyle.fontSize,
    fontWeight = textStyle.fontWeight,
    fontFamily = textStyle.fontFamily,
)

@Composable
fun textWithSpan(
    @StringRes stringRes: Int,
    textToSpan: String,
    textStyle: TextStyle,
    textToSpanColor: Color = JetThemeValues.colors.highlightColor,
): AnnotatedString {
    val text = stringResource(stringRes, textToSpan)
    // Only the first match is styled; if the formatted text has no match, indexOf gives -1 and the
    // text is returned unstyled.
    val startIndex = text.indexOf(textToSpan)
    val builder = AnnotatedString.Builder(text)
    if (startIndex >= 0) {
        builder.addStyle(
            style = createSpanStyle(textStyle, textToSpanColor),
            start = startIndex,
            end = startIndex + textToSpan.length,
        )
    }
    return builder.toAnnotatedString()
}
