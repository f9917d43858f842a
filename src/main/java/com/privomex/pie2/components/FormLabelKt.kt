/*
 * Renders a form field label row: label text, an optional secondary text after it, and trailing
 * supporting content at the far end. The public entry point passes its data to the deprecated
 * overload with a centered flag. The trailing part is chosen by SupportingTextOption type, and
 * each kind sets its own accessibility semantics. Character counters build a styled "count/limit"
 * string and switch live-region urgency once the limit is exceeded.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.ui.applyHideSemantics
import app.ui.withCenteredLineHeight
import app.theme3.JetTheme

/**
 * Same as the three-argument overload with centered set to false.
 */
@Composable
public fun PieFormLabel(data: FormLabelData, modifier: Modifier = Modifier): Unit {
    PieFormLabel(data, modifier, false)
}

@java.lang.Deprecated
@Composable
public fun PieFormLabel(data: FormLabelData, modifier: Modifier = Modifier, centered: Boolean = false): Unit {
    // When centered is true, only the label and optional texts get withCenteredLineHeight; the
    // trailing text always uses the plain content style.
    val tokens = FormLabelTokens
    // mergeDescendants makes accessibility services treat the label, optional text and trailing
    // content as one node.
    Row(modifier = modifier.padding(tokens.containerPaddingValues).fillMaxWidth().semantics(mergeDescendants = true) {}, verticalAlignment = Alignment.Bottom) {
        // Weight 1f gives this inner row all width left after the trailing content, so the
        // trailing content stays at the end of the row.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Bottom) {
            if (data.showLabelText) {
                // A non-filling weight lets a long label shrink and wrap without taking up space
                // it does not need, so the optional text stays right after it.
                Text(text = data.text, modifier = Modifier.weight(1f, false).testTag("Pie::FormLabel::Text"), color = tokens.colors.labelColor, style = if (centered) tokens.labelTextStyle.withCenteredLineHeight() else tokens.labelTextStyle)
                val optional = data.optional
                if (optional != null) {
                    Text(text = optional, modifier = Modifier.padding(tokens.optionalPadding).testTag("Pie::FormLabel::Optional"), color = tokens.colors.contentColor, style = if (centered) tokens.contentTextStyle.withCenteredLineHeight() else tokens.contentTextStyle)
                }
            }
        }
        // Always composed; for SupportingTextOption.None it renders nothing.
        TrailingContent(data.trailingContent, Modifier.padding(tokens.trailingPadding).testTag("Pie::FormLabel::Trailing"))
    }
}

@Composable
private fun PieFormLabelPreview(): Unit {
    JetTheme {
    }
}

@Composable
private fun TrailingContent(content: SupportingTextOption, modifier: Modifier = Modifier): Unit {
    when (content) {
        is SupportingTextOption.CharacterCounter -> {
            val string = toText(content)
            Text(text = string, modifier = modifier.semantics { applyCounterSemantics(content, this) }, color = FormLabelTokens.colors.contentColor, style = FormLabelTokens.contentTextStyle)
        }
        is SupportingTextOption.Custom -> {
            val description = content.contentDescription
            // With a description the text gets that description and the item's live-region mode;
            // without one the modifier falls back to applyHideSemantics(true).
            val textModifier = if (description != null) modifier.semantics { applyTextSemantics(description, content, this) } else modifier.applyHideSemantics(true)
            Text(text = content.text, modifier = textModifier, color = FormLabelTokens.colors.contentColor, style = FormLabelTokens.contentTextStyle)
        }
        SupportingTextOption.None -> Unit
    }
}

@Composable
private fun getContentSpanStyle(): SpanStyle {
    val tokens = FormLabelTokens
    return tokens.contentTextStyle.copy(color = tokens.colors.contentColor).toSpanStyle()
}

@Composable
private fun getErrorSpanStyle(): SpanStyle {
    // Keeps the content font and size and changes only the color, so the error digits match the
    // rest of the counter.
    return getContentSpanStyle().copy(color = FormLabelTokens.colors.errorColor)
}

private fun applyCounterSemantics(counter: SupportingTextOption.CharacterCounter, semantics: SemanticsPropertyReceiver): Unit {
    // Reaching the limit still counts as under it: count 10, limit 10 uses the under-limit
    // description. Count 12, limit 10 passes 2 to the over-limit description and uses Assertive so
    // the change is announced right away instead of politely.
    if (counter.count <= counter.limit) {
        semantics.contentDescription = counter.underLimitContentDescription(counter.count)
        semantics.liveRegion = LiveRegionMode.Polite
    } else {
        semantics.contentDescription = counter.overLimitContentDescription(counter.count - counter.limit)
        semantics.liveRegion = LiveRegionMode.Assertive
    }
}

private fun applyTextSemantics(description: String, content: SupportingTextOption, semantics: SemanticsPropertyReceiver): Unit {
    semantics.contentDescription = description
    // Only reached from the Custom branch, so this cast holds there.
    semantics.liveRegion = (content as SupportingTextOption.Custom).liveRegionMode
}

@Composable
private fun toText(counter: SupportingTextOption.CharacterCounter): AnnotatedString {
    return buildAnnotatedString {
        withStyle(getContentSpanStyle()) {
            // Only the count takes the error color. For count 12 and limit 10 the output is
            // "12/10" with "12" in the error color and "/10" in the content color.
            if (counter.count > counter.limit) {
                withStyle(getErrorSpanStyle()) {
                    append(counter.count.toString())
                }
            } else {
                append(counter.count.toString())
            }
            append("/")
            append(counter.limit.toString())
        }
    }
}
