/*
 * Renders a form label row: a main label, an optional secondary text right after it, and trailing
 * content at the end chosen by the `CharacterCounter` variant. `TrailingContent` dispatches on
 * that variant. A `Counter` becomes "count/limit" text, with the count in the error color once it
 * exceeds the limit, and a live region that announces the state. A `Message2` shows its text and
 * is either announced or hidden from accessibility.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.theme3.JetTheme
import com.privomex.pie.utils.hideFromAccessibility
import com.privomex.pie.utils.noOpAction as noOp
import com.privomex.pie.components.PieFormLabelTokens as FormLabelTokens
import com.privomex.pie.utils.withBaseModifier

@Composable
fun PieFormLabel(
    text: String,
    modifier: Modifier = Modifier,
    optionalText: String? = null,
    trailing: CharacterCounter = CharacterCounter.Empty
) {
    Row(
        modifier =
            modifier
                .padding(FormLabelTokens.containerPaddingValues)
                .fillMaxWidth()
                .withBaseModifier(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // Weight 1f makes this inner row take all width not used by the trailing content, so the
        // trailing element keeps its natural width at the end of the row.
        Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            // fill = false lets a long label shrink within the row without stretching a short one,
            // so the optional text stays right beside it.
            Text(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag("Pie::FormLabel::Text"),
                text = text,
                color = FormLabelTokens.colors.labelColor,
                style = FormLabelTokens.labelTextStyle
            )
            // The optional text is composed only when it is non-null; otherwise the label stands
            // alone.
            optionalText?.let {
                Text(
                    modifier = Modifier
                        .padding(FormLabelTokens.optionalPadding)
                        .testTag("Pie::FormLabel::Optional"),
                    text = optionalText,
                    color = FormLabelTokens.colors.contentColor,
                    style = FormLabelTokens.contentTextStyle
                )
            }
        }
        TrailingContent(
            trailing,
            modifier = Modifier
                .padding(FormLabelTokens.trailingPadding)
                .testTag("Pie::FormLabel::Trailing")
        )
    }
}

@Composable
private fun PieFormLabelPreview(){
    JetTheme {
        FormLabelSamples.formLabelBoxPreview()
    }
}

/**
 * An `Empty` counter emits nothing, so the row then holds only the label texts.
 */
@Composable
private fun TrailingContent(counter: CharacterCounter, modifier: Modifier = Modifier) {
    when (counter) {
        is CharacterCounter.Counter -> {
            // Announce politely while within the limit, assertively once it is exceeded
            val semantics: SemanticsPropertyReceiver.() -> Unit = remember(counter) {
                {
                    if (counter.count <= counter.limit) {
                        contentDescription = counter.underLimitContentDescription(counter.count)
                        liveRegion = LiveRegionMode.Polite
                    } else {
                        contentDescription = counter.overLimitContentDescription(counter.count - counter.limit)
                        liveRegion = LiveRegionMode.Assertive
                    }
                }
            }

            val text = counter.toText()
            Text(
                modifier = modifier.semantics(properties = semantics), text = text,
                color = FormLabelTokens.colors.contentColor,
                style = FormLabelTokens.contentTextStyle
            )
        }

        is CharacterCounter.Message2 -> {
            val contentDescription = counter.contentDescription
            // With no content description, the message is hidden from accessibility rather than
            // read out as plain text.
            val semantics = if (contentDescription != null) {
                modifier.semantics {
                    this.contentDescription = contentDescription
                    this.liveRegion = counter.liveRegionMode
                }
            } else {
                modifier.hideFromAccessibility(true)
            }
            Text(
                modifier = semantics,
                text = counter.text,
                color = FormLabelTokens.colors.contentColor,
                style = FormLabelTokens.contentTextStyle
            )
        }

        is CharacterCounter.Empty -> noOp()
    }
}

/**
 * Merges the content text style with the content color so it can be applied as a span inside
 * annotated text.
 */
private val contentSpanStyle: SpanStyle
    @Composable get() = FormLabelTokens.contentTextStyle
        .copy(color = FormLabelTokens.colors.contentColor)
        .toSpanStyle()


/**
 * This is the same span as the content style, with only the color swapped to the error color.
 */
private val errorSpanStyle: SpanStyle
    @Composable get() = contentSpanStyle.copy(color = FormLabelTokens.colors.errorColor)


/**
 * Count 12 with limit 10 yields "12/10" with "12" in the error color. Count 5 yields "5/10"
 * entirely in the content style.
 */
@Composable
private fun CharacterCounter.Counter.toText() = buildAnnotatedString {

    withStyle(contentSpanStyle) {
        // The count is strictly greater than the limit here, so a count equal to the limit is
        // still shown in the normal color.
        if (count > limit) {
            withStyle(errorSpanStyle) {
                append(count.toString())
            }
        } else append(count.toString())
        append("/")
        append(limit.toString())
    }
}
