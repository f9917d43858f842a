package app.torrevel.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import androidx.compose.foundation.gestures.detectTapGestures
import app.ui.style.TorrevelTheme

import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.TextElement

import torrevel.sdk.links.LinkOpener
import torrevel.sdk.links.PlaceholderFiller

/**
 * Renders a list of [TextElement]s as a single Compose [Text]. Bold segments
 * are styled locally; segments with a non-null url are styled as links,
 * indicated by an underline (not color). Any segment may carry both `bold`
 * and `url` simultaneously. Placeholders in each element's text are filled
 * in from [data] before rendering.
 *
 * Tapping a link-styled segment opens its URL. `Text` + `pointerInput` +
 * `TextLayoutResult.getOffsetForPosition` are used so the handler only acts
 * when the tap lands on an annotated range.
 *   - Single logical text block; consumers can position it however they want.
 *   - String template placeholder filling happens before annotation
 *     building so link annotations correctly track rendered positions.
 *   - `textAlign` is exposed at the RichText level so the whole text block
 *     shares horizontal alignment.
 */
@Composable
fun RichText(
    elements: List<TextElement>,
    data: ConsumerData? = null,
    style: TextStyle,
    color: Color,
    textAlign: TextAlign = TextAlign.Start,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Capture the rendered TextLayoutResult so we can hit-test taps back
    // to a character offset and only fire the link opener when the tap
    // actually lands on a URL annotation.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Rebuilt only when elements, data or color change, so placeholder filling and span building
    // are skipped on other recompositions.
    val annotated = remember(elements, data, color) {
        buildAnnotatedString {
            elements.forEachIndexed { index, element ->
                val filled = PlaceholderFiller.fillPlaceholders(element.text, data)
                // If the previous segment didn't end with a space and the
                // upcoming one doesn't start with one, inject a separator.
                if (index > 0 && length > 0) {
                    // The check is against the text built so far, so a segment that fills to empty
                    // still counts. Example: "Hallo" then "Welt" gives "Hallo Welt", while "Hallo
                    // " then "Welt" gains no extra space.
                    val current = toString()
                    if (!current.endsWith(" ") && !filled.startsWith(" ")) {
                        append(" ")
                    }
                }
                // Taken after any separator, so the injected space is neither styled nor part of a
                // link range.
                val start = length
                append(filled)
                val end = length
                val weight = if (element.bold) FontWeight.Bold else FontWeight.Normal
                // Underline is reserved for link indication. Color stays
                // uniform across segments.
                val decoration = if (element.url != null) TextDecoration.Underline else null
                addStyle(
                    SpanStyle(
                        color = color,
                        fontWeight = weight,
                        textDecoration = decoration
                    ),
                    start, end
                )
                // Same range as the style, so underline and tap target line up. The "URL" tag must
                // match the lookup in the tap handler.
                element.url?.let { url ->
                    addStringAnnotation(tag = "URL", annotation = url, start = start, end = end)
                }
            }
        }
    }
    // Remembered so the handler instance stays stable across recompositions.
    val tapHandler = remember(annotated, context) {
        PointerInputEventHandler {
            // Until the first layout arrives the tap is ignored. A tap on a character with no URL
            // annotation does nothing.
            detectTapGestures(onTap = { tapOffset ->
                val layout = layoutResult.value ?: return@detectTapGestures
                val charIndex = layout.getOffsetForPosition(tapOffset)
                val urlAnnotation = annotated
                    .getStringAnnotations(tag = "URL", start = charIndex, end = charIndex)
                    .firstOrNull()
                if (urlAnnotation != null) {
                    LinkOpener.openLink(context, urlAnnotation.item)
                }
            })
        }
    }
    // onTextLayout keeps the latest layout for hit-testing. The pointerInput keys restart the
    // gesture handler when the context, the text or the handler changes.
    Text(
        text = annotated,
        style = style,
        color = color,
        textAlign = textAlign,
        onTextLayout = { layoutResult.value = it },
        modifier = modifier.pointerInput(context, annotated, tapHandler)
    )
}

@Preview(name = "Rich Text - Basic", showBackground = true)
@Composable
private fun RichTextBasicPreview() {
    TorrevelTheme(content = plainTextLambda)
}

@Preview(name = "Rich Text - Centered", showBackground = true, widthDp = 300)
@Composable
private fun RichTextCenteredPreview() {
    TorrevelTheme(content = centeredTextLambda)
}

@Preview(name = "Rich Text - With Links", showBackground = true)
@Composable
private fun RichTextWithLinksPreview() {
    TorrevelTheme(content = privacyLinkLambda)
}
