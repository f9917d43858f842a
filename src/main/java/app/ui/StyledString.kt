/*
 * Wraps an AnnotatedString as a CharSequence and records which SpanKind styles it contains.
 * Instances come from plain text, from fromHtml2, which turns parsed HTML link and bold spans into
 * link annotations and bold styles, or from the bold helpers, which return a copy with one more
 * bold span. None of these methods change an existing instance; each addition builds new text and
 * a copied style set. checkAllowedStyles can then reject kinds a caller does not support.
 */
package app.ui

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString
import androidx.core.text.HtmlCompat

/**
 * This class type holds an AnnotatedString and the set of styles it contains.
 *
 * Example provided: ranges of bold, url annotation, etc.
 */
@Immutable
class StyledString private constructor(
    private val text: AnnotatedString,
    private val styles: MutableSet<SpanKind> = mutableSetOf()
) : CharSequence {

    constructor(text: String) : this(AnnotatedString(text))

    override val length: Int
        get() = getTextLength()

    override fun get(index: Int): Char {
        return this.charAtIndex(index)
    }

    /**
     * Returns an AnnotatedString slice rather than a StyledString, so the recorded style set is
     * not carried over.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return this.text.subSequence(startIndex, endIndex)
    }

    override fun toString(): String {
        return text.text
    }

    fun charAtIndex(index: Int): Char {
        return text[index]
    }

    fun getTextLength(): Int {
        return text.length
    }

    fun getText(): AnnotatedString {
        return text
    }

    /**
     * Adds bold style to a specific range.
     * (If the range is empty or out of bounds, return the same instance.)
     */

    fun withBoldRange(start: Int, end: Int): StyledString {
        // For "Hello world", (0, 5) bolds "Hello", while (3, 3) or an end past 11 returns this
        // unchanged.
        if (start >= 0 && end <= length && start != end) {
            val annotatedString = AnnotatedString.Builder(text).apply {
                addStyle(getBoldStyle(), start, end)
            }.toAnnotatedString()

            // Add the new style to the set of styles
            val updatedStyles = styles.toMutableSet().apply {
                add(SpanKind.Bold)
            }

            return StyledString(annotatedString, updatedStyles)
        }
        return this
    }

    /**
     * Adds Bold within a string (If the substring does not exist, return the same instance.)
     */

    fun withBoldSubstring(
        substring: String,
        startIndex: Int = 0,
        ignoreCase: Boolean = false
    ): StyledString {
        // Only the first match at or after startIndex is bolded: "a b a" with "a" from index 1
        // gives start 4, end 5. An empty substring gives start equal to end, so withBoldRange
        // returns this.
        val start = text.text.indexOf(substring, startIndex, ignoreCase)
        if (start == -1) return this
        val end = start + substring.length
        return withBoldRange(start, end)
    }

    companion object {
        fun fromHtml2(
            htmlText: String,
            linkClickListener: LinkClickListener = LinkClickListener.Native
        ): StyledString {
            // The builder uses the spanned plain text, so span offsets map directly onto
            // annotation offsets.
            val spanned = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)

            return with(AnnotatedString.Builder(spanned.toString())) {
                val detectedStyles = mutableSetOf<SpanKind>()

                // Walk the text from one span transition to the next
                var index = 0
                // Each step covers [index, next transition), where the set of spans is constant;
                // empty text skips the loop. For "Visit <b>our</b> site" the segments are [0,6),
                // [6,9), [9,14), and only [6,9) gets bold.
                while (index <= spanned.lastIndex) {
                    val nextTransitionIndex =
                        spanned.nextSpanTransition(index, spanned.length, null)
                    val spans = spanned.getSpans(index, nextTransitionIndex, Any::class.java)

                    spans.forEach { span ->
                        when (span) {
                            is URLSpan -> {
                                val url = span.url
                                addLink(url.createLinkAnnotation(linkClickListener), index, nextTransitionIndex)
                                detectedStyles.add(SpanKind.Link)
                            }

                            is StyleSpan -> {
                                // Only plain BOLD is kept; italic and BOLD_ITALIC spans are
                                // dropped.
                                if (span.style == Typeface.BOLD) {
                                    addStyle(getBoldStyle(), index, nextTransitionIndex)
                                    detectedStyles.add(SpanKind.Bold)
                                }
                            }

                            else -> {
                                // No handling for others in compose.
                            }
                        }
                    }
                    index = nextTransitionIndex
                }

                StyledString(toAnnotatedString(), detectedStyles)
            }
        }
    }

    fun checkAllowedStyles(allowedStyles: Set<SpanKind>) {
        if (styles.isEmpty()) return
        // check throws IllegalStateException at the first disallowed kind, listing every
        // disallowed kind in the message.
        styles.forEach { style ->
            check(allowedStyles.contains(style)) {
                "StyledString contains unsupported styles: ${styles.filterNot { allowedStyles.contains(it) }}. Allowed styles: $allowedStyles"
            }
        }
    }
}
