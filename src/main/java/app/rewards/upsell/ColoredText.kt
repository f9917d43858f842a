/*
 * Converts text holding a color tag pair into a styled AnnotatedString for Compose. UiText is
 * first resolved to a string and then handled by the String version.
 */
package app.rewards.upsell

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.linkify.UiText
import app.linkify.asString
import app.theme3.ThemeValues

@Composable
fun UiText.toColoredText(bold: Boolean = false) = asString()
        .toColoredText(bold = bold)

// Shows the first <color>...</color> part in the theme's highlight colour and drops the tags.
@Composable
fun String.toColoredText(bold: Boolean = false): AnnotatedString {
    // The lazy match stops at the first closing tag. The dot does not cross line breaks, so a tag
    // pair split across lines falls through to the plain branch.
    val result = "<color>(.*?)</color>".toRegex().find(this)

    return buildAnnotatedString {
        if (result != null) {
            val text = substringBefore("<color>")
            val coloredText = result.groupValues[1]
            // For "a <color>b</color> c" this gives "a ", "b" and " c"; any later tag pairs stay
            // in end as literal text.
            val end = substringAfter("</color>")

            append(text)
            withStyle(SpanStyle(color = ThemeValues.colors.textHighlight, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)) {
                append(coloredText)
            }
            append(end)
        } else {
            // With no tag pair, the whole string is shown unstyled, including any lone tag.
            append(this@toColoredText)
        }
    }
}
