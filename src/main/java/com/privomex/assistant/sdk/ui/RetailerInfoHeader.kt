/*
 * Draws a tappable retailer header: a logo beside a column with the title, a rating line with
 * optional cuisine names, and an offer built from the first deal. The first deal, the joined
 * cuisine string and the alignment flag are remembered and recomputed only when their inputs
 * change. The flag, taken from the first deal's description, switches the whole row between top
 * and centered vertical alignment. The preview renders sample data inside JetTheme.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.JetTheme
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.assistant.model.Deal
import composables.DotSeparator
import composables.Offer
import composables.Rating

@Composable
fun RetailerInfoHeader(
    onClick: () -> Unit,
    logoUrl: String,
    title: String,
    rating: Double,
    reviewCount: Int,
    cuisineTitles: List<String>,
    deals: List<Deal>,
) {
    // These remembers are keyed on their inputs, so later deals or cuisineTitles values are
    // picked up. With no deals, an empty Deal is used so Offer always
    // gets a value.
    val firstDeal = remember(deals) { deals.firstOrNull() ?: Deal.empty() }
    // Joins names with a comma and space, so ["Pizza", "Italian"] becomes "Pizza, Italian"; an
    // empty list gives an empty string, which hides the cuisine part below.
    val cuisines = remember(cuisineTitles) { cuisineTitles.joinToString(", ") }
    // True only when the first deal's description has a non-whitespace character; keyed on
    // firstDeal, so it follows the chosen deal.
    val topAlignment = remember(firstDeal) { firstDeal.description.isNotBlank() }

    Row(
        Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .clickable { onClick() },
        verticalAlignment = if (topAlignment) Alignment.Top else Alignment.CenterVertically,
    ) {
        RetailerLogo(
            logoUrl = logoUrl,
            title = title,
            addPadding = false,
        )
        Column(
            Modifier
                .padding(start = 8.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = JetThemeValues.typography.title,
                color = JetThemeValues.colors.primary,
            )
            Row(
                Modifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Rating(
                    rating = rating,
                    count = reviewCount,
                )
                // Both the dot separator and the cuisine text are skipped when no cuisine names
                // are given.
                if (cuisines.isNotBlank()) {
                    DotSeparator()
                    // Limited to one line with an ellipsis, so a long cuisine list does not wrap
                    // the rating row.
                    Text(
                        text = cuisines,
                        style = JetThemeValues.typography.caption,
                        color = JetThemeValues.colors.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            // Always drawn, even when deals is empty and the fallback Deal.empty() is passed.
            Offer(firstDeal)
        }
    }
}

@Composable
private fun RetailerInfoHeaderPreview() {
    JetTheme {
        // Empty deals here exercises the Deal.empty() fallback path.
        RetailerInfoHeader(
            onClick = {},
            logoUrl = "",
            title = "Retailer",
            rating = 4.5,
            reviewCount = 100,
            cuisineTitles = listOf("Pizza", "Italian"),
            deals = emptyList(),
        )
    }
}
