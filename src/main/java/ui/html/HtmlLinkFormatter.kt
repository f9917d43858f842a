/*
 * Turns a string resource holding an <a> part and a <p> part into an AnnotatedString. The link
 * text is underlined and carries a string annotation under the caller's tag, whose value is that
 * same text, followed by a space and the paragraph text.
 */
package ui.html

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

@StabilityInferred(parameters = 1)
internal object HtmlLinkFormatter {

    private fun hasRequiredTags(string: String): Boolean =
        string.contains("<a>") && string.contains("</a>") &&
                string.contains("<p>") && string.contains("</p>")

    fun buildLinkText(
        context: Context,
        stringRes: Int,
        tag: String
    ): AnnotatedString? {
        val resource = context.getString(stringRes)
        if (!hasRequiredTags(resource)) return null
        // Null is returned unless all four tags appear somewhere, though their order is not
        // checked. Group 0 is the whole match, which the lookarounds limit to the inner text, so
        // "<a>Terms</a><p>apply.</p>" yields "Terms" and "apply."; a failed match yields an empty
        // string.
        val linkText = linkPattern.find(resource)?.groups?.firstOrNull()?.value.orEmpty()
        val paragraphText = paragraphPattern.find(resource)?.groups?.firstOrNull()?.value.orEmpty()

        return buildAnnotatedString {
            pushStringAnnotation(tag = tag, annotation = linkText)
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(linkText)
            }
            pop()
            append(" ")
            append(paragraphText)
        }
    }
}
