/*
 * Draws a fixed-width elevated card that holds a localized "view full menu" label and a
 * right-arrow button. A tap on the row or on the button reports the retailer to onRetailerClicked
 * with the constant -1 as its Int argument.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import drawables.PieIconIds
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues

@Composable
internal fun RecommendationSearchResultViewFullMenuCard(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    retailer: RetailerRecommendation,
) {
    // The width is fixed at 220 dp, and the container takes the theme surface color instead of the
    // default elevated-card color.
    ElevatedCard(
        modifier = Modifier.width(220.dp),
        colors =
            CardDefaults.elevatedCardColors(
                containerColor = JetThemeValues.colors.surface,
            ),
    ) {
        // The row is 92 dp tall, and the whole row is clickable, so a tap on the label also fires
        // the callback. The row aligns children to the top, but each child overrides this with
        // align(CenterVertically).
        Row(
            modifier =
                Modifier
                    .height(92.dp)
                    .clickable {
                        // Both tap paths pass the same -1, so the handler can't tell which one
                        // fired.
                        onRetailerClicked(retailer, -1)
                    },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) lets the label take the width the arrow button leaves free. Labels longer
            // than two lines end with an ellipsis.
            Text(
                text = stringResource(AssistantStrings.assistant_view_full_menu),
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 8.dp)
                        .width(128.dp)
                        .weight(1f),
                color = JetThemeValues.colors.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = JetThemeValues.typography.bodyLarge,
            )
            // The button handles its own clicks, so a tap on the arrow calls the callback once
            // through onClick, not once more through the row.
            IconButton(
                onClick = {
                    onRetailerClicked(retailer, -1)
                },
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
            ) {
                // The arrow has no content description and uses the primary color as its tint.
                Icon(
                    painter = painterResource(PieIconIds.ic_pie_arrow_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                    tint = JetThemeValues.colors.primary,
                )
            }
        }
    }
}
