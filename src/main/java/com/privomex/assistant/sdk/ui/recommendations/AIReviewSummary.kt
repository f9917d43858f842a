/*
 * Renders a collapsible AI review summary: a tappable header row with an AI icon, a show/hide
 * label and a chevron, and, when open, the given summary text followed by a disclaimer. One
 * remembered boolean drives every part that changes: the label string, the chevron direction, and
 * whether the two lower texts are composed at all. A tap anywhere in the column flips that
 * boolean, so the whole block acts as a single toggle. A preview renders a sample summary inside
 * the app theme.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.assistant4.AssistantStrings
import drawables.PieIconIds
import theme.JetTheme
import app.theme3.JetThemeValues

@Composable
internal fun AIReviewSummary(modifier: Modifier = Modifier, summary: String) {
    // Starts collapsed. Because it is kept with remember, the open state lasts only while this
    // call stays in the composition.
    var expanded by remember { mutableStateOf(false) }

    // The click is chained onto the caller's modifier, so the header and the expanded text both
    // toggle the block. The interaction source is remembered so it persists across recompositions.
    // The unbounded ripple is not clipped to the column's bounds.
    Column(
        modifier =
            modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = { expanded = !expanded }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label has no weight, so the chevron sits directly after the text rather than at the
        // far edge of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This icon is decorative, so it has no content description. It uses the default
            // content tint, while the label and the chevron use the interactive colour to mark the
            // tap target.
            Icon(
                painter = painterResource(PieIconIds.ic_pie_technology_ai),
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(end = 4.dp)
                        .testTag("Pie::Tag::Icon::Leading"),
                tint = JetThemeValues.colors.contentDefault,
            )

            Text(
                text =
                    when (expanded) {
                        true ->
                            stringResource(
                                id = AssistantStrings.assistant_recommended_retailer_hide_reviews_summary,
                            )

                        false ->
                            stringResource(
                                id = AssistantStrings.assistant_recommended_retailer_reviews_summary,
                            )
                    },
                modifier =
                    Modifier
                        .padding(end = 4.dp),
                color = JetThemeValues.colors.contentInteractive,
                overflow = TextOverflow.Ellipsis,
                style = JetThemeValues.typography.bodyMedium,
            )

            Icon(
                painter =
                    when (expanded) {
                        true -> painterResource(PieIconIds.ic_pie_chevron_chevron_up)
                        false -> painterResource(PieIconIds.ic_pie_chevron_chevron_down)
                    },
                contentDescription = null,
                modifier =
                    Modifier.testTag("Pie::Tag::Icon::Leading"),
                tint = JetThemeValues.colors.contentInteractive,
            )
        }

        // Both texts are composed only while the block is expanded; when it collapses they leave
        // the composition entirely. animateContentSize animates later size changes of each text
        // while it is shown.
        if (expanded) {
            Text(
                text = summary,
                modifier =
                    Modifier
                        .padding(top = 8.dp)
                        .animateContentSize(),
                color = JetThemeValues.colors.contentDefault,
                overflow = TextOverflow.Ellipsis,
                style = JetThemeValues.typography.bodyMedium,
            )

            // The disclaimer sits below the summary in the smaller bodySmall style.
            Text(
                text =
                    stringResource(
                        id = AssistantStrings.assistant_recommended_retailer_reviews_disclaimer,
                    ),
                modifier =
                    Modifier
                        .padding(top = 8.dp)
                        .animateContentSize(),
                color = JetThemeValues.colors.contentDefault,
                overflow = TextOverflow.Ellipsis,
                style = JetThemeValues.typography.bodySmall,
            )
        }

        // The Spacer has no size of its own, so its 16.dp bottom padding alone gives it height.
        // This leaves a gap under the block whether it is open or closed.
        Spacer(modifier = Modifier.padding(bottom = 16.dp))
    }
}

@Composable
@Preview
private fun AIReviewSummaryPreview() {
    // JetTheme must wrap the preview so that the JetThemeValues colours and typography resolve.
    JetTheme {
        AIReviewSummary(
            summary =
                "La Trattoria Romana is praised for it’s crispy crust, fresh toppings, and rich" +
                    " flavours, though some note slow delivery and limited vegetarian options. A popular" +
                    " choice for pizza lovers.",
        )
    }
}
