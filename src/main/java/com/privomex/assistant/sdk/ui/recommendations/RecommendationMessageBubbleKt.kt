/*
 * Shows assistant recommendations as one card per retailer, each with a header and, when the
 * retailer has items, a horizontal row of product cards that ends with a full-menu card.
 * RecommendationMessageBubble puts the whole list inside a single assistant bubble and hands it to
 * Recommendation, which fills each row through addItemsRow. Both click callbacks are passed down
 * unchanged to the header and cards, together with the retailer and an index.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import theme.JetTheme
import app.theme3.ThemeTokens

import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.ItemPosition

@Composable
fun Recommendation(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    recommendations: List<RetailerRecommendation>,
) {
    // The index given to the header is the retailer's position in recommendations. For example,
    // the second retailer's header gets 1.
    recommendations.forEachIndexed { index, recommendation ->
        Card(
            modifier = Modifier.padding(bottom = ThemeTokens.spacings.small),
            colors = CardDefaults.elevatedCardColors(containerColor = ThemeTokens.colors.surface),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RecommendationSearchResultHeader(onRetailerClicked, recommendation, index)
                // A retailer with no items gets only its header: no row, no full-menu card and no
                // trailing spacer.
                if (recommendation.items.isNotEmpty()) {
                    LazyRow(
                        modifier =
                            Modifier.padding(
                                start = ThemeTokens.spacings.medium,
                                top = ThemeTokens.spacings.medium,
                                bottom = ThemeTokens.spacings.large,
                            ),
                        horizontalArrangement = Arrangement.spacedBy(ThemeTokens.spacings.small),
                    ) {
                        addItemsRow(
                            recommendation = recommendation,
                            onProductClicked = onProductClicked,
                            onRetailerClicked = onRetailerClicked,
                        )
                    }
                    // The spacer adds large spacing below the row, on top of the row's own large
                    // bottom padding.
                    Spacer(Modifier.height(ThemeTokens.spacings.large))
                }
            }
        }
    }
}

/**
 * This is an extension on LazyListScope rather than a composable, so it only registers lazy
 * entries and must be called from inside a lazy list's content block.
 */
private fun LazyListScope.addItemsRow(
    recommendation: RetailerRecommendation,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
) {
    // Indices restart at zero for each retailer, so the third product of any retailer is passed
    // index 2.
    itemsIndexed(recommendation.items) { index, product ->
        RecommendationSearchResultProductCard(
            onProductClicked = onProductClicked,
            retailer = recommendation,
            item = product,
            index = index,
        )
    }
    // Trailing card that leads to the retailer's full menu
    item {
        // This entry is added after every product, so it always comes last in the row, and it gets
        // no index of its own.
        RecommendationSearchResultViewFullMenuCard(onRetailerClicked, recommendation)
    }
}

@Composable
fun RecommendationMessageBubble(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    recommendations: List<RetailerRecommendation>,
    position: ItemPosition,
) {
    AssistantMessageBubble(
        widthFraction = 1f,
        position = position,
    ) {
        Recommendation(
            onRetailerClicked = onRetailerClicked,
            onProductClicked = onProductClicked,
            recommendations = recommendations,
        )
    }
}

@Preview(
    showBackground = true,
)
@Composable
fun RecommendationMessageBubblePreview() {
    JetTheme(
        darkTheme = false,
    ) {
        // subList(0, 1) keeps only the first sample retailer and needs at least one entry, or it
        // throws.
        RecommendationMessageBubble(
            onRetailerClicked = { _, _ ->
            },
            onProductClicked = { _, _, _ -> },
            recommendations = sampleRecommendations.retailerRecommendations.subList(
                0,
                1
            ),
            position = ItemPosition.SINGLE,
        )
    }
}
