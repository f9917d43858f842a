/*
 * Converts an HTML string into a Compose AnnotatedString. HtmlCompat parses the markup into a
 * Spanned, and each span's range is mapped onto a Compose SpanStyle or link annotation on a
 * builder. The plain text is taken from the Spanned, passed through the optional base transform
 * and appended at the end. Link ranges also get the link transform, and tapping a link calls back
 * with that span's URL.
 */
package com.raltetia.roktux.component

import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.raltetia.modelmapper.uimodel.TextUiTransform
import java.util.Locale

@Composable
internal fun asHTML(
    html: String,
    fontSize: TextUnit,
    linkStyle: SpanStyle,
    textTransform: TextUiTransform?,
    linkTransform: TextUiTransform?,
    onClick: (String) -> Unit
): AnnotatedString {
    val annotatedString = AnnotatedString.Builder()
    val spanned = HtmlCompat.fromHtml(
        html,
        HtmlCompat.FROM_HTML_MODE_COMPACT,
    )
    // Every span over the whole text is fetched as Any, so unsupported span types reach the else
    // branch below and add nothing.
    val spans = spanned.getSpans(0, spanned.length, Any::class.java)
    // The whole text gets the base transform first and link ranges are reworked afterwards, so
    // link text sees both transforms; for example, Uppercase then Lowercase yields lowercase link
    // text.
    var plainText = getTransformText(spanned.toString(), textTransform)

    // Bullet spans are skipped; they add no style.
    spans.filterNot { it is android.text.style.BulletSpan }.forEach { span ->
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)

        // Each link span's range gets the link transform on top of the base transform.
        if (span is android.text.style.URLSpan) {
            // Start and end are positions in the parsed Spanned, and the replacement is cut out of
            // plainText at those same positions.
            plainText = plainText.replaceRange(
                start,
                end,
                getTransformText(plainText.substring(start, end), linkTransform)
            )
        }

        val style = when (span) {
            is android.text.style.StyleSpan -> {
                // A StyleSpan with any other style value, such as normal, yields no style.
                when (span.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    Typeface.BOLD_ITALIC ->
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Italic
                        )

                    else -> null
                }
            }

            is android.text.style.UnderlineSpan -> {
                SpanStyle(textDecoration = TextDecoration.Underline)
            }

            is android.text.style.BackgroundColorSpan -> {
                SpanStyle(background = Color(span.backgroundColor))
            }

            is android.text.style.ForegroundColorSpan -> {
                SpanStyle(color = Color(span.foregroundColor))
            }

            is android.text.style.RelativeSizeSpan -> {
                // Size is relative to the fontSize argument; for example, 16.sp with a sizeChange
                // of 1.5 gives 24.sp.
                SpanStyle(
                    fontSize = (fontSize.value * span.sizeChange).sp
                )
            }

            is android.text.style.StrikethroughSpan -> {
                SpanStyle(textDecoration = TextDecoration.LineThrough)
            }

            is android.text.style.SubscriptSpan -> {
                SpanStyle(baselineShift = BaselineShift.Subscript)
            }

            is android.text.style.SuperscriptSpan -> {
                SpanStyle(baselineShift = BaselineShift.Superscript)
            }

            is android.text.style.URLSpan -> {
                // The listener passes the span's own URL to onClick. The link annotation and the
                // linkStyle returned below cover the same start to end range.
                val linkAnnotation = LinkAnnotation.Url(
                    span.url,
                    linkInteractionListener = object : LinkInteractionListener {
                        override fun onClick(link: LinkAnnotation) {
                            onClick.invoke(span.url)
                        }
                    }
                )
                annotatedString.addLink(
                    linkAnnotation,
                    start,
                    end
                )
                linkStyle
            }

            else -> null
        }

        style?.let {
            annotatedString.addStyle(
                it,
                start,
                end
            )
        }
    }

    // Styles and links were recorded by range before any text was added. The text is appended only
    // once, here, so their ranges refer to positions in this text.
    annotatedString.append(plainText)

    return annotatedString.toAnnotatedString()
}

/**
 * A null transform and None both return the text unchanged.
 */
private fun getTransformText(text: String, textTransform: TextUiTransform?): String {
    return textTransform?.let {
        when (it) {
            TextUiTransform.None -> text
            TextUiTransform.Uppercase -> text.uppercase()
            TextUiTransform.Lowercase -> text.lowercase()
            // Only the first character of each space-separated word changes, so "hello  wORLD"
            // becomes "Hello  WORLD". Empty pieces from repeated spaces are kept, which preserves
            // the spacing.
            TextUiTransform.Capitalize -> text.split(" ").joinToString(" ") { word ->
                if (word.isNotEmpty()) {
                    word[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } +
                            word.substring(1)
                } else word
            }
        }
    } ?: text
}
