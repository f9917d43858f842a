/*
 * Renders a "top pick" section: a header row, the first recommendation as a featured card, and the
 * remaining ones behind a reveal button. One remembered Boolean drives the layout. It starts
 * false, the button sets it to true, and the recomposition that follows swaps the button for a
 * second header and the remaining cards. Retailer and product clicks are not handled here; the
 * same two callbacks are passed unchanged to every card. A preview wraps the section in the light
 * theme with sample data.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import assistant.AssistantPlurals
import app.assistant4.AssistantStrings

import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

import drawables.PieIconIds

import app.theme3.JetTheme
import app.theme3.JetThemeValues

/**
 * Precondition: recommendations must not be empty, because its first element is read by index with
 * no check.
 */
@Composable
public fun TopPickRecommendationCards(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    recommendations: List<RetailerRecommendation>,
    isHighlighted: Boolean,
) {
    // Plain remember, not rememberSaveable, so the flag lives only while this composable stays in
    // the composition. It is not keyed on recommendations, so a new list keeps the revealed state.
    var areSuggestionsRevealed by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .height(24.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(PieIconIds.ic_pie_ribbon_ribbon_star),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .testTag("Pie::Tag::Icon::Leading"),
                tint = if (isHighlighted) {
                    JetThemeValues.colors.contentPrimary
                } else {
                    JetThemeValues.colors.contentAccent
                },
            )
            Text(
                text = stringResource(AssistantStrings.assistant_top_pick_title1),
                modifier = Modifier.padding(start = 8.dp),
                color = JetThemeValues.colors.contentPrimary,
                style = JetThemeValues.typography.sectionTitle,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // On an empty list this throws IndexOutOfBoundsException.
        val topRecommendation = recommendations[0]
        // Only the first card gets true; every card in the revealed list gets false.
        TopPickRecommendationCard(onRetailerClicked, onProductClicked, topRecommendation, true)
        // For example, four recommendations leave three here, and a single recommendation leaves
        // an empty list.
        val restRecommendations = recommendations.drop(1)

        // Column is inline, so this return exits the whole composable, leaving only the header and
        // the first card with no button.
        if (restRecommendations.isEmpty()) return

        // Further recommendations stay hidden until the user asks for them.
        if (!areSuggestionsRevealed) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument, so three hidden items select the plural form and show 3. The click only
            // ever sets the flag to true, so the list cannot be collapsed again.
            PieButton(
                label = pluralStringResource(
                    AssistantPlurals.assistant_recommended_retailer_load_suggestions,
                    restRecommendations.size,
                    restRecommendations.size,
                ),
                onClick = { areSuggestionsRevealed = true },
                variant = ButtonVariant2.Secondary,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                size = ComponentSize2.SmallProductive,
                width = WidthMode.Fluid,
            )
        }

        // Checked separately rather than as an else branch. Both conditions read the same state in
        // one composition, so exactly one of the button or this block is emitted.
        if (areSuggestionsRevealed) {
            Row(
                modifier = Modifier
                    .padding(
                        top = 24.dp,
                        bottom = 12.dp,
                    )
                    .height(24.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Unlike the first header, this icon always uses the accent tint, whatever
                // isHighlighted is.
                Icon(
                    painter = painterResource(PieIconIds.ic_pie_technology_ai_filled_large),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .testTag("Pie::Tag::Icon::Leading"),
                    tint = JetThemeValues.colors.contentAccent,
                )
                Text(
                    text = stringResource(AssistantStrings.assistant_top_pick_title2),
                    modifier = Modifier.padding(start = 8.dp),
                    color = JetThemeValues.colors.contentPrimary,
                    style = JetThemeValues.typography.sectionTitle,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Cards keep the list order. The spacer follows every card, including the last, so the
            // section ends with a 12 dp gap.
            restRecommendations.forEach { recommendation ->
                TopPickRecommendationCard(
                    onRetailerClicked,
                    onProductClicked,
                    recommendation,
                    false,
                )
                Spacer(Modifier.padding(top = 12.dp))
            }
        }
    }
}

@Composable
@Preview(
    showBackground = true,
)
/**
 * Because the flag starts false, the static preview shows only the first card and the load button.
 */
public fun TopPickRecommendationCardsPreview() {
    JetTheme(
        darkTheme = false,
    ) {
        // Preview only: both callbacks are no-ops, nothing is highlighted, and the full sample
        // recommendation list is shown.
        TopPickRecommendationCards(
            onRetailerClicked = { _, _ -> },
            onProductClicked = { _, _, _ -> },
            recommendations = sampleRecommendations.retailerRecommendations,
            isHighlighted = false,
        )
    }
}
