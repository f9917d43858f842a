/*
 * Renders an assistant reply that carries retailer recommendations. When the list has entries, it
 * hands the whole list to TopPickRecommendationCards. Otherwise it builds a column: first an
 * assistant bubble with the caller's content, then up to three groups (search results,
 * collections, pre-orders), each shown through RecommendationMessageBubble. Both click callbacks
 * pass unchanged to the child composables. A preview at the end draws a prepared lambda under
 * JetTheme.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import theme.JetTheme

import com.privomex.assistant.sdk.clients.assistant.model.Recommendations
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.ItemPosition

@Composable
internal fun RecommendationsSearchResultMessage(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    recommendations: Recommendations,
    recommendationsAreRevealed: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) = if (recommendations.retailerRecommendations.isNotEmpty()) {
    // A non-empty list takes this branch, and recommendationsAreRevealed becomes the cards'
    // isHighlighted flag.
    TopPickRecommendationCards(
        onRetailerClicked = onRetailerClicked,
        onProductClicked = onProductClicked,
        recommendations = recommendations.retailerRecommendations,
        isHighlighted = recommendationsAreRevealed
    )
} else {
    // The collection filter leaves out search results, so an item flagged as both appears only in
    // the search-result group.
    val searchResultRecommendations = recommendations.retailerRecommendations.filter { it.isSearchResult }
    val collectionRecommendations = recommendations.retailerRecommendations.filter { !it.isSearchResult && it.isCollection }
    val preOrderRecommendations = recommendations.retailerRecommendations.filter { it.isPreorder }
    // These three flags decide which sections are drawn and which recommendation bubble is marked
    // LAST.
    val searchResultsAreEmpty = searchResultRecommendations.isEmpty()
    val collectionsAreEmpty = collectionRecommendations.isEmpty()
    val preOrdersAreEmpty = preOrderRecommendations.isEmpty()
    Column(
        Modifier.padding(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's content always opens the column in a full-width bubble at the FIRST
        // position.
        AssistantMessageBubble(position = ItemPosition.FIRST, widthFraction = 1f, content = content)
        Spacer(Modifier.height(8.dp))
        if (!searchResultsAreEmpty) {
            // If search results exist but there are no collections or pre-orders, this bubble is
            // LAST; if either later group has items, it is MIDDLE so the bubble chain continues.
            RecommendationMessageBubble(
                recommendations = searchResultRecommendations,
                position = if (collectionsAreEmpty && preOrdersAreEmpty) ItemPosition.LAST else ItemPosition.MIDDLE,
                onRetailerClicked = onRetailerClicked,
                onProductClicked = onProductClicked
            )
            Spacer(Modifier.height(8.dp))
        }
        if (!collectionsAreEmpty) {
            // The collection and pre-order groups each get a fixed header bubble from
            // RecommendationsSearchResults before their items.
            AssistantMessageBubble(
                position = ItemPosition.MIDDLE,
                widthFraction = 1f,
                content = RecommendationsSearchResults.collectionOnlyLambda
            )
            Spacer(Modifier.height(8.dp))
            // This bubble is LAST only when no pre-order section follows.
            RecommendationMessageBubble(
                position = if (preOrdersAreEmpty) ItemPosition.LAST else ItemPosition.MIDDLE,
                recommendations = collectionRecommendations,
                onRetailerClicked = onRetailerClicked,
                onProductClicked = onProductClicked
            )
            Spacer(Modifier.height(8.dp))
        }
        if (!preOrdersAreEmpty) {
            AssistantMessageBubble(
                position = ItemPosition.MIDDLE,
                widthFraction = 1f,
                content = RecommendationsSearchResults.preorderOnlyLambda
            )
            Spacer(Modifier.height(8.dp))
            // Pre-orders are always the final section, so this bubble is always LAST.
            RecommendationMessageBubble(
                position = ItemPosition.LAST,
                recommendations = preOrderRecommendations,
                onRetailerClicked = onRetailerClicked,
                onProductClicked = onProductClicked
            )
            Spacer(Modifier.height(8.dp))
        }
    }

}

/**
 * The preview draws the prepared searchResultLambda inside JetTheme instead of calling
 * RecommendationsSearchResultMessage with data.
 */
@Composable
private fun RecommendationsSearchResultMessagePreview() = JetTheme {
    RecommendationsSearchResults.searchResultLambda()
}
