/*
 * Renders one retailer as a clickable elevated card: a logo on the left, then a column with the
 * name and a line of rating, bullet separator and up to three cuisine names, colored from
 * JetThemeValues. A tap reports the retailer and the caller-supplied index through the callback,
 * and a preview shows the card inside JetTheme with sample data.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme3.JetTheme
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import composables.Rating

@Composable
fun RetailerCard(
        onRetailerClicked: (retailer: Retailer, index: Int) -> Unit,
        retailer: Retailer,
        index: Int,
        selected: Boolean = false
) {

    // The whole card is the click target, and the index handed back is whatever the caller passed
    // in, so a list must supply each item's own position.
    ElevatedCard(
            modifier = Modifier.clickable { onRetailerClicked(retailer, index) },
            colors = CardDefaults.elevatedCardColors(
                    containerColor = JetThemeValues.colors.surface
            )
    ) {
        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            RetailerLogo(logoUrl = retailer.logoUrl, title = retailer.name)
            Spacer(Modifier.width(8.dp))
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                        text = retailer.name,
                        color = JetThemeValues.colors.onSurface,
                        style = JetThemeValues.typography.titleSmall
                )
                Spacer(Modifier.height(4.dp))
                // Rating, bullet and cuisine text sit side by side, aligned along their top edges
                // rather than centered.
                Row(verticalAlignment = Alignment.Top) {
                    Rating(rating = retailer.rating, count = retailer.reviewCount)
                    Text(
                            text = " • ",
                            color = JetThemeValues.colors.textSecondary,
                            style = JetThemeValues.typography.bodySmall
                    )
                    // Only the first three cuisines are shown, joined by a comma and a space:
                    // Thai, Indian, Italian, Greek becomes "Thai, Indian, Italian". An empty list
                    // gives empty text while the bullet still appears.
                    Text(
                            text = retailer.cuisines.take(3).joinToString(", ") { it.name },
                            color = JetThemeValues.colors.onSurfaceMuted
                    )
                }
            }
        }
    }
}

/**
 * Replaces the sample retailer's cuisines with one entry so the line reads "Pakistani"; the click
 * callback ignores its arguments.
 */
@Preview
@Composable
private fun RetailerCardPreview() = JetTheme {
    RetailerCard(
            onRetailerClicked = { _, _ -> },
            retailer = Retailers.qatarBasicRetailer.copy(
                    cuisines = listOf(
                            Cuisine(
                                    id = "",
                                    name = "Pakistani",
                                    slug = ""
                            )
                    )
            ),
            index = 0
    )
}
